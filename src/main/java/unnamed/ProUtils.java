package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.zj.lib.tts.TtsPrefs;

import lib.workout.core.utils.SpUtil;

/**
 * The app's shared-preferences helper: reads of other pref files, edits given as an action, and
 * the rate prompt counter kept in the app's own "pro_utils" preferences.
 */
public class ProUtils {
    private static final String PREFS = "pro_utils";
    private static final String KEY_RATE_COUNT = "rate_count";

    private final Context context;

    /**
     * Changes to apply to one preferences file in a single edit.
     */
    public interface EditAction {
        void onEdit(SharedPreferences.Editor editor);
    }

    public ProUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** How many times the rate prompt was reached; 10 or more means it is not shown again. */
    public int getCount() {
        return prefs(context).getInt(KEY_RATE_COUNT, 0);
    }

    public void setCount(int count) {
        prefs(context).edit().putInt(KEY_RATE_COUNT, count).apply();
    }

    public static String getString(SharedPreferences prefs, String key, String def) {
        return prefs.getString(key, def);
    }

    /** Runs action on one editor of prefs, then commits (commit true) or applies it. */
    public static void edit(SharedPreferences prefs, EditAction action, boolean commit) {
        SharedPreferences.Editor editor = prefs.edit();
        action.onEdit(editor);
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    // Members of the main preference store (SpUtil's file) ------------------------------------
    // Units: weight unit 1 = kg, 0 = lb; height unit 0 = cm, 3 = ft/in. Height is kept in cm.

    public static final String KEY_WEIGHT_UNIT = "weight_unit";
    public static final String KEY_HEIGHT_UNIT = "height_unit";
    public static final String KEY_TARGET_WEIGHT = "target_weight";
    public static final String KEY_FIRST_USE_DAY = "first_use_day";
    public static final String KEY_HAS_BUY_PRO = "has_buy_pro";
    public static final String KEY_UNLOCKED = "dis_unlock_tip_done";
    public static final String KEY_LAST_UPDATE_TIME = "last_update_time";

    public interface EditorCallback {
        void edit(SharedPreferences.Editor editor);
    }

    public interface PrefsWriter {
        void writeTo(SharedPreferences.Editor editor);
    }

    public static void remove(SharedPreferences prefs, String key) {
        prefs.edit().remove(key).apply();
    }

    public static SharedPreferences getPreferences(Context context) {
        return SpUtil.getPreferences(context);
    }

    // Typed values ---------------------------------------------------------------------------

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static boolean getBooleanValue(Context context, String key, boolean defValue) {
        return getBoolean(context, key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }

    public static int getIntValue(Context context, String key, int defValue) {
        return getInt(context, key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static void setInt(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static long getLong(Context context, String key, long defValue) {
        return getPreferences(context).getLong(key, defValue);
    }

    public static long getLongValue(Context context, String key, long defValue) {
        return getLong(context, key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        getPreferences(context).edit().putLong(key, value).apply();
    }

    public static float getFloatValue(Context context, String key, float defValue) {
        return getPreferences(context).getFloat(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static String getStringValue(Context context, String key, String defValue) {
        return getString(context, key, defValue);
    }

    public static void remove(Context context, String key) {
        getPreferences(context).edit().remove(key).apply();
    }

    /** One edit of the store; commit writes at once and returns its result, else it is applied. */
    public static boolean edit(Context context, EditAction action, boolean commit) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        action.onEdit(editor);
        return finish(editor, commit);
    }

    public static boolean edit(Context context, EditorCallback callback, boolean commit) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        callback.edit(editor);
        return finish(editor, commit);
    }

    public static boolean saveAll(Context context, PrefsWriter writer, boolean commit) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        writer.writeTo(editor);
        return finish(editor, commit);
    }

    private static boolean finish(SharedPreferences.Editor editor, boolean commit) {
        if (commit) {
            return editor.commit();
        }
        editor.apply();
        return true;
    }

    // Body values and units -------------------------------------------------------------------

    /** Height in cm, 0 when none was entered. */
    public static float getHeight(Context context) {
        return SpUtil.getHeight(context);
    }

    public static void setHeight(Context context, float height) {
        SpUtil.setHeight(context, height);
    }

    public static float getLastHeight(Context context) {
        return getHeight(context);
    }

    /** The last entered weight, 0 when none was entered. */
    public static float getWeight(Context context) {
        return (float) SpUtil.getWeight(context);
    }

    /** Stores the weight and when it was entered. */
    public static void setWeight(Context context, float weight) {
        SpUtil.setWeight(context, weight);
        SpUtil.setWeightTime(context, System.currentTimeMillis());
    }

    public static void setCurrentWeight(Context context, float weight) {
        setWeight(context, weight);
    }

    public static void setLastWeight(Context context, float weight) {
        setWeight(context, weight);
    }

    public static float getLastInputWeight(Context context) {
        return getWeight(context);
    }

    public static float getTargetWeight(Context context) {
        return getFloatValue(context, KEY_TARGET_WEIGHT, 0f);
    }

    public static void setTargetWeight(Context context, float weight) {
        getPreferences(context).edit().putFloat(KEY_TARGET_WEIGHT, weight).apply();
    }

    public static int getWeightUnit(Context context) {
        return getInt(context, KEY_WEIGHT_UNIT, 1);
    }

    public static void setWeightUnit(Context context, int unit) {
        putInt(context, KEY_WEIGHT_UNIT, unit);
    }

    /** The weight unit, under its short name. */
    public static int getUnit(Context context) {
        return getWeightUnit(context);
    }

    public static void setUnit(Context context, int unit) {
        setWeightUnit(context, unit);
    }

    public static int getHeightUnit(Context context) {
        return getInt(context, KEY_HEIGHT_UNIT, 0);
    }

    public static void setHeightUnit(Context context, int unit) {
        putInt(context, KEY_HEIGHT_UNIT, unit);
    }

    /** True once a weight or height unit was stored. */
    public static boolean isUnitSet(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.contains(KEY_WEIGHT_UNIT) || preferences.contains(KEY_HEIGHT_UNIT);
    }

    public static void setLastUpdateTime(Context context, long time) {
        putLong(context, KEY_LAST_UPDATE_TIME, time);
    }

    // Run and purchase flags ------------------------------------------------------------------

    /**
     * True on the first start of the app: no first-use day is stored yet. That day is stored
     * now, so later starts (and the reminders that read it) see it.
     */
    public static boolean isNewUser(Context context) {
        if (getLong(context, KEY_FIRST_USE_DAY, 0L) != 0L) {
            return false;
        }
        putLong(context, KEY_FIRST_USE_DAY, System.currentTimeMillis());
        return true;
    }

    /** A pro user bought the upgrade, or went through the unlock tip. */
    public static boolean isPro(Context context) {
        return getBoolean(context, KEY_HAS_BUY_PRO, false) || getBoolean(context, KEY_UNLOCKED, false);
    }

    public static void setUnlocked(Context context, boolean unlocked) {
        putBoolean(context, KEY_UNLOCKED, unlocked);
    }

    /** Reads the purchases again: the pro flag follows whether any subscription was bought. */
    public static void refreshState(Context context, String from) {
        boolean purchased = IapPreferences.INSTANCE.hasPurchased("alnono.loseweightappforwomen.womenworkoutathome.sub.month")
                || IapPreferences.INSTANCE.hasPurchased("alnono.loseweightappforwomen.womenworkoutathome.sub.year")
                || IapPreferences.INSTANCE.hasPurchased("alnono.loseweightappforwomen.womenworkoutathome.sub.month.v2")
                || IapPreferences.INSTANCE.hasPurchased("alnono.loseweightappforwomen.womenworkoutathome.sub.year.v2");
        putBoolean(context, KEY_HAS_BUY_PRO, purchased);
    }

    /** Sounds are on unless every sound was muted in the settings. */
    public static boolean isSoundOn(Context context) {
        TtsPrefs.INSTANCE.attach(context);
        return !TtsPrefs.INSTANCE.isAllSoundMute();
    }

    /** Stores when the data under the given key (e.g. "last_update_user_status_time") was last changed. */
    public static void setLastUpdateTime(Context context, String key, long time) {
        putLong(context, key, time);
    }

    /** Removes the key from the main store, from code with no Context at hand (the app's context). */
    public static void removeKey(String key) {
        remove(com.zaldadex.workout.dateutils.ContextUtil.getContext(), key);
    }
}
