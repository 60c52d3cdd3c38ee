/*
 * Holds one user reminder: a time of day, a seven-day repeat mask and an on/off flag. It converts
 * to and from JSON and checks whether a given trigger time falls on this reminder.
 */
package alnono.loseweightappforwomen.womenworkoutathome.utils.reminder;

import android.content.Context;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReminderItem {
    /**
     * hour and minute start at -1, so a fresh item matches no trigger time until they are set.
     */
    public int hour = -1;
    public int minute = -1;
    public boolean[] repeat = new boolean[7];
    public boolean isSelected;

    public ReminderItem() {
    }

    public ReminderItem(JSONObject json) {
        getJsonData(json);
    }

    /**
     * Fields missing from the JSON become 0 or false through optInt and optBoolean, and a missing
     * repeat array leaves the current mask as it is.
     */
    public void getJsonData(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        try {
            hour = jsonObject.optInt("hour");
            minute = jsonObject.optInt("minute");
            isSelected = jsonObject.optBoolean("isSelected");
            JSONArray jsonArray = jsonObject.optJSONArray("repeat");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    repeat[i] = jsonArray.getBoolean(i);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the local day of week, hour and minute of the trigger time. DAY_OF_WEEK runs from
     * Sunday=1 to Saturday=7, so Monday 08:30 maps to repeat[1] and matches only an item set to
     * 8:30 with repeat[1] and isSelected true. Any exception yields false.
     */
    public boolean shouldShowInTime(Context context, long triggerAtMillis) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(triggerAtMillis);

            int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            return this.hour == hour && this.minute == minute && this.repeat[day] && isSelected;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("hour", hour);
            jsonObject.put("minute", minute);
            jsonObject.put("isSelected", isSelected);
            JSONArray jsonArray = new JSONArray();
            // All seven days are written in order, index 0 first, matching the indices getJsonData
            // reads back.
            for (boolean r : repeat) {
                jsonArray.put(r);
            }
            jsonObject.put("repeat", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
