/*
 * Mutable record of one workout session: identifiers, day and level, exercise and rest durations,
 * exercise counters, calories, progress and a state value. It converts to and from org.json
 * objects by hand through toJson and setDataByJson. The Gson annotations map id, uId and workoutId
 * to the JSON names _id, uid and category, the same keys the hand-written methods use. The session
 * start is derived from the end time minus exercise and rest time rather than read from a field.
 * equals and hashCode cover the same full field set, so instances can serve as keys in hash
 * collections.
 */
package com.cylalor.thirtydaylib.vo;

import android.content.Context;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.annotations.SerializedName;
import unnamed.Ignored;

public class TdWorkout extends BaseModel {
    /**
     * Stays -1 until set, so a workout built with the no-argument constructor or the constructor
     * without identifiers carries -1 as its id.
     */
    @SerializedName("_id")
    private int         id              = -1;
    @SerializedName("uid")
    private int         uId;
    private long        date;
    private long        exerciseTime;
    private long        restTime;
    /**
     * Serialized as category, both by Gson and in toJson and setDataByJson.
     */
    @SerializedName("category")
    private long        workoutId;
    private int         level;
    private int         day;
    private long        endTime;
    /**
     * getStartTime does not read this field; it derives the start from endTime instead, while
     * equals, hashCode and toString use the field itself.
     */
    private long        startTime;
    private int         currExercise;
    private int         totalExercise;
    private int         totalExerciseCount;
    private int         exerciseType;
    private int         troubleZoneType;
    private double      calories;
    private double      progress;

    /**
     * Marked with the Ignored annotation; toJson and setDataByJson neither write nor read it, but
     * equals and hashCode still compare it.
     */
    @Ignored
    private boolean     isLast;

    /**
     * Defaults to 0; setDataByJson also falls back to 0 when the state key is absent.
     */
    private int state = 0;

    public TdWorkout() {
    }

    /**
     * Builds a session without identifiers, so id keeps its default of -1 and uId stays 0; date
     * goes through setDate(long), which only assigns it.
     */
    public TdWorkout(long date, long endTime, long exerciseTime, long restTime, long workoutId, int level, int day, int exerciseType, int troubleZoneType,
                     int currentExercise, int totalExercise, int totalExerciseCount, double calories, double progress) {
        setDate(date);
        this.endTime = endTime;
        this.exerciseTime = exerciseTime;
        this.restTime = restTime;
        this.workoutId = workoutId;
        this.level = level;
        this.day = day;
        this.currExercise = currentExercise;
        this.totalExercise = totalExercise;
        this.totalExerciseCount = totalExerciseCount;
        this.exerciseType = exerciseType;
        this.troubleZoneType = troubleZoneType;
        this.calories = calories;
        this.progress = progress;
    }

    /**
     * Constructor for when both identifiers are known; the int workoutId is widened to the long
     * field.
     */
    public TdWorkout(int id, int uId, long date, long endTime, long exerciseTime, long restTime, int workoutId, int level, int day, int exerciseType,
                     int troubleZoneType, int currentExercise, int totalExercise, int totalExerciseCount,
                     double calories, double progress) {
        this.id = id;
        this.uId = uId;
        setDate(date);
        this.endTime = endTime;
        this.exerciseTime = exerciseTime;
        this.restTime = restTime;
        this.workoutId = workoutId;
        this.level = level;
        this.day = day;
        this.currExercise = currentExercise;
        this.totalExercise = totalExercise;
        this.totalExerciseCount = totalExerciseCount;
        this.exerciseType = exerciseType;
        this.troubleZoneType = troubleZoneType;
        this.calories = calories;
        this.progress = progress;
    }

    public int getId() {
        return id;
    }

    public long getStartTime() {
        // Start is endTime minus the total of exercise and rest time, e.g. endTime 10000,
        // exerciseTime 3000 and restTime 1000 give 6000.
        return this.endTime - this.getDuring();
    }

    public long getDate() {
        return date;
    }

    public double getCalories() {
        return this.calories;
    }

    /**
     * Ignores the context and returns the same stored value as getCalories().
     */
    public double getCalories(Context context) {
        return this.calories;
    }

    public long getExerciseTime() {
        return exerciseTime;
    }

    public long getRestTime() {
        return restTime;
    }

    public long getWorkoutId() {
        return workoutId;
    }

    public int getLevel() {
        return level;
    }

    public int getDay() {
        return day;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getCurrExercise() {
        return currExercise;
    }

    public int getTotalExercise() {
        return totalExercise;
    }

    public int getTotalExerciseCount() {
        return totalExerciseCount;
    }

    public int getExerciseType() {
        return exerciseType;
    }

    public int getTroubleZoneType() {
        return troubleZoneType;
    }

    public double getProgress() {
        return progress;
    }

    /**
     * Total session length as exercise plus rest time, the amount getStartTime subtracts from
     * endTime.
     */
    public long getDuring() {
        return exerciseTime + restTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setDate(long date) {
        this.date = date;
    }

    /**
     * Parses a decimal string; any parse failure, including a null argument, is logged and resets
     * date to 0 instead of propagating.
     */
    public void setDate(String date) {
        try {
            this.date = Long.parseLong(date);
        } catch (Exception e) {
            e.printStackTrace();
            this.date = 0;
        }
    }

    public void setWorkoutId(int workoutId) {
        this.workoutId = workoutId;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setCurrExercise(int currExercise) {
        this.currExercise = currExercise;
    }

    public void setTotalExercise(int totalExercise) {
        this.totalExercise = totalExercise;
    }

    public void setTotalExerciseCount(int totalExerciseCount) {
        this.totalExerciseCount = totalExerciseCount;
    }

    public void setCalories(double calories) {
        this.calories = calories;
    }

    public void setExerciseTime(long exerciseTime) {
        this.exerciseTime = exerciseTime;
    }

    public void setRestTime(long restTime) {
        this.restTime = restTime;
    }

    public void setExerciseType(int exerciseType) {
        this.exerciseType = exerciseType;
    }

    public void setTroubleZoneType(int troubleZoneType) {
        this.troubleZoneType = troubleZoneType;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public void setuId(int uId) {
        this.uId = uId;
    }

    public int getuId() {
        return uId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Writes the persisted fields under the same keys setDataByJson reads, with workoutId under
     * category. progress and isLast are not written, so they do not survive a round trip through
     * setDataByJson. A JSONException, such as one from a NaN calories value, is only logged, and
     * the object built so far is returned.
     */
    public JSONObject toJson() {
        JSONObject data = new JSONObject();
        try {
            data.put("_id", this.id);
            data.put("uid", this.uId);
            data.put("date", this.date);
            data.put("exerciseTime", this.exerciseTime);
            data.put("restTime", this.restTime);
            data.put("category", this.workoutId);
            data.put("level", this.level);
            data.put("day", this.day);
            data.put("endTime", this.endTime);
            data.put("currExercise", this.currExercise);
            data.put("totalExercise", this.totalExercise);
            data.put("totalExerciseCount", this.totalExerciseCount);
            data.put("calories", this.calories);
            data.put("exerciseType", this.exerciseType);
            data.put("troubleZoneType", this.troubleZoneType);
            data.put("state", this.state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * A null argument is ignored. Every key except state is required: a missing or mistyped one
     * throws at that get call and the exception is logged. Fields read before it keep their new
     * values, while later ones keep their old ones; for example, a missing level key leaves level,
     * day and every field after them unchanged. progress is never read.
     */
    public void setDataByJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                id = jsonObject.getInt("_id");
                uId = jsonObject.getInt("uid");
                date = jsonObject.getLong("date");
                exerciseTime = jsonObject.getLong("exerciseTime");
                restTime = jsonObject.getLong("restTime");
                workoutId = jsonObject.getLong("category");
                level = jsonObject.getInt("level");
                day = jsonObject.getInt("day");
                endTime = jsonObject.getLong("endTime");
                currExercise = jsonObject.getInt("currExercise");
                totalExercise = jsonObject.getInt("totalExercise");
                totalExerciseCount = jsonObject.getInt("totalExerciseCount");
                exerciseType = jsonObject.getInt("exerciseType");
                troubleZoneType = jsonObject.getInt("troubleZoneType");
                calories = jsonObject.getDouble("calories");
                // state is optional and defaults to 0, so JSON written without it still loads.
                state = jsonObject.optInt("state",0);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TdWorkout workout = (TdWorkout) o;
        // Compares every field, including isLast and startTime. Doubles go through Double.compare,
        // so NaN equals NaN and 0.0 differs from -0.0.
        return id == workout.id &&
                uId == workout.uId &&
                date == workout.date &&
                exerciseTime == workout.exerciseTime &&
                restTime == workout.restTime &&
                workoutId == workout.workoutId &&
                level == workout.level &&
                day == workout.day &&
                totalExerciseCount == workout.totalExerciseCount &&
                startTime == workout.startTime &&
                endTime == workout.endTime &&
                currExercise == workout.currExercise &&
                totalExercise == workout.totalExercise &&
                exerciseType == workout.exerciseType &&
                troubleZoneType == workout.troubleZoneType &&
                Double.compare(workout.calories, calories) == 0 &&
                Double.compare(workout.progress, progress) == 0 &&
                isLast == workout.isLast &&
                state == workout.state;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, keeping the two consistent.
        return Objects.hash(id, uId, date, exerciseTime, restTime, workoutId, level, day, totalExerciseCount, startTime, endTime, currExercise, totalExercise, exerciseType, troubleZoneType, calories, progress, isLast, state);
    }

    @Override
    public String toString() {
        // Includes only a subset of fields; ids, durations, calories, progress and state are left
        // out.
        return "TdWorkout{" +
                "date=" + date +
                ", workoutId=" + workoutId +
                ", level=" + level +
                ", day=" + day +
                ", endTime=" + endTime +
                ", startTime=" + startTime +
                ", currentExercise=" + currExercise +
                ", totalExercise=" + totalExercise +
                '}';
    }

    /**
     * Returns the same value as getTotalExerciseCount.
     */
    public int getTotalExerciseCountInt() {
        return totalExerciseCount;
    }
}
