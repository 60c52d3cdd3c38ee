/*
 * Builds and merges the app's sync payload. exportData reads preference stores, workout history,
 * edited plans, replace maps and plan data into one JSON object, and stores most single values
 * next to a "_UPT" timestamp key. mergeData takes a remote payload and a locally exported one and
 * settles each value: the newer timestamp wins, boolean flags are OR-ed, and history, weight,
 * progress and maps go to dedicated mergers. It writes the winning values back to local
 * preferences and returns the merged JSON. The remoteData, localData and mergedData fields are set
 * at the start of mergeData and read by getMergedValue and isFlagSet, so those helpers only work
 * during a merge.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.widget.Toast
import com.zaldadex.workout.waterplan.data.WaterPlanPref
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.zj.lib.tts.TTSManager
import com.cylalor.thirtydaylib.vo.TdWorkout
import com.obrobex.firebase_analytics.AppEvents
import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.like.DislikePref
import alnono.loseweightappforwomen.womenworkoutathome.utils.ActionPlanUtils
import alnono.loseweightappforwomen.womenworkoutathome.utils.EditedWorkoutPref
import alnono.loseweightappforwomen.womenworkoutathome.utils.EditedWorkoutPrefV2
import alnono.loseweightappforwomen.womenworkoutathome.utils.ExerciseCountPref
import alnono.loseweightappforwomen.womenworkoutathome.utils.ExerciseProgressPref
import alnono.loseweightappforwomen.womenworkoutathome.utils.ReminderPref
import alnono.loseweightappforwomen.womenworkoutathome.utils.ReplaceActionPref
import alnono.loseweightappforwomen.womenworkoutathome.utils.UpdateTimePref
import alnono.loseweightappforwomen.womenworkoutathome.utils.WeightPref
import alnono.loseweightappforwomen.womenworkoutathome.utils.WorkoutPref
import alnono.loseweightappforwomen.womenworkoutathome.utils.reminder.ReminderScheduler2
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

/**
 * Has a private constructor, so the companion's getInstance is the only way to obtain one. The
 * three JSONObject fields carry state between the steps of a single mergeData call.
 */
class SyncDataMerger private constructor() {
    // Suffix of the keys that hold a value's last update time
    private val updateSuffix: String = "_UPT"
    /**
     * Parsed remote payload for the merge in progress. It is replaced each time mergeData gets a
     * non-empty remote string, and it is only read, never written.
     */
    private var remoteData: JSONObject = JSONObject()
    /**
     * Parsed local payload, usually the output of exportData. getMergedValue and isFlagSet compare
     * it against remoteData.
     */
    private var localData: JSONObject = JSONObject()
    /**
     * Parsed from the remote text a second time rather than aliased to remoteData, so writing the
     * merged results into it leaves remoteData untouched. Any key that mergeData never handles
     * keeps its remote value.
     */
    private var mergedData: JSONObject = JSONObject()

    /**
     * Collects local state into a JSON string. Only JSONException is caught: if one occurs, the
     * keys already put are kept, the rest are skipped, and the partial object is still returned.
     */
    fun exportData(context: Context): String {
        val obj: JSONObject = JSONObject()
        try {
            val workoutPref = WorkoutPref.getInstance()
            val workoutList: List<TdWorkout> = WorkoutDatabase.getAllWorkouts(context, true)
            val historyList: MutableCollection<TdWorkout> = ArrayList()
            for (workout in workoutList) {
                // The two loops split one list using complementary conditions, so each workout
                // lands in exactly one list. For example, ids 12, 65 and 66 put 12 in history and
                // 65 and 66 in disHistory.
                if (workout.workoutId != 65L && workout.workoutId != 66L) {
                    historyList.add(workout)
                }
            }
            val disHistoryList: MutableCollection<TdWorkout> = ArrayList()
            for (workout in workoutList) {
                if (workout.workoutId == 65L || workout.workoutId == 66L) {
                    disHistoryList.add(workout)
                }
            }
            // The TypeToken subclasses let Gson serialize the generic List with its element type.
            // The result is a JSON string stored as a string value, not a nested array, so a
            // reader has to parse it a second time.
            val gson: Gson = GsonBuilder().create()
            val historyListType: java.lang.reflect.Type = HistoryListType().type
            val historyJson: String = gson.toJson(historyList, historyListType)
            val disHistoryJson: String =
                gson.toJson(disHistoryList, DisHistoryListType().type)
            // This update time comes from WorkoutPref itself, unlike the ProUtils values whose
            // times come from UpdateTimePref through putUpdateTime.
            obj.put("addition_rest_time", workoutPref.addRestTime)
            obj.put(
                "addition_rest_time" + updateSuffix,
                workoutPref.getUpdateTime("addition_rest_time")
            )
            obj.put("history", historyJson)
            obj.put("disHistory", disHistoryJson)
            val weightPref = WeightPref.getInstance()
            // Exported without a timestamp; mergeData hands this key to WeightDataMerger instead
            // of comparing times.
            obj.put(
                "data_weight",
                weightPref.getString("data_weight", ""))
            val reminderPref = ReminderPref.getInstance()
            obj.put(
                "reminders",
                reminderPref.getString("reminders", ""))
            // The reminders timestamp comes from ReminderPref's own update time. mergeData uses it
            // to pick between the remote and local reminder strings.
            obj.put(
                "reminders" + updateSuffix,
                reminderPref.getUpdateTime("reminders")
            )
            val dislikePref = DislikePref.getInstance()
            // The "[]" default gives a JSON empty array when nothing is stored, rather than an
            // empty string.
            obj.put(
                "dislike_list",
                dislikePref.getString("dislike_list", "[]"))
            val exerciseProgressPref = ExerciseProgressPref.getInstance()
            obj.put(
                "exercise_progress",
                exerciseProgressPref.getString("exercise_progress", "[]"))
            val exerciseCountPref = ExerciseCountPref.getInstance()
            // Exported without a timestamp; ExerciseCountMerger settles this key during a merge.
            obj.put("exercise_count", exerciseCountPref.exerciseCount)
            // -1.0 is what the lookup returns when no height has been stored.
            obj.put(
                "last_input_height",
                ProUtils.getFloatValue(context, "last_input_height", -1.0f)
            )
            // Stores the key's update time under key + "_UPT". For example, "last_input_height"
            // becomes "last_input_height_UPT", which is the key getMergedValue compares.
            putUpdateTime(context, obj, "last_input_height")
            obj.put(
                "HAS_CHANGE_DEFAULT_UNIT",
                ProUtils.getBooleanValue(context, "HAS_CHANGE_DEFAULT_UNIT", false)
            )
            putUpdateTime(context, obj, "HAS_CHANGE_DEFAULT_UNIT")
            obj.put(
                "has_click_scroll_down_tip",
                ProUtils.getBooleanValue(context, "has_click_scroll_down_tip", false)
            )
            putUpdateTime(context, obj, "has_click_scroll_down_tip")
            obj.put(
                "has_set_reminder_manually",
                ProUtils.getBooleanValue(context, "has_set_reminder_manually", false)
            )
            putUpdateTime(context, obj, "has_set_reminder_manually")
            obj.put(
                "has_show_reminder_dialog",
                ProUtils.getBooleanValue(context, "has_show_reminder_dialog", false)
            )
            putUpdateTime(context, obj, "has_show_reminder_dialog")
            obj.put("weight_unit", ProUtils.getWeightUnit(context))
            putUpdateTime(context, obj, "weight_unit")
            obj.put("last_input_weight", ProUtils.getLastInputWeight(context))
            putUpdateTime(context, obj, "last_input_weight")
            obj.put("height_unit", ProUtils.getHeightUnit(context))
            putUpdateTime(context, obj, "height_unit")
            obj.put("user_gender", ProUtils.getIntValue(context, "user_gender", 2))
            putUpdateTime(context, obj, "user_gender")
            // MONTH is 0-based, so 0 is January. The default is the start of that day in local
            // time.
            val calendar: Calendar = Calendar.getInstance()
            calendar.set(Calendar.YEAR, 1990)
            calendar.set(Calendar.MONTH, 0)
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            // The 1990-01-01 calendar value is used only when no birth date is stored. It passes
            // through DateHelper.toMillis before being used as the default.
            obj.put(
                "user_birth_date", ProUtils.getLongValue(
                    context,
                    "user_birth_date",
                    DateHelper.toMillis(calendar.timeInMillis)
                )
            )
            putUpdateTime(context, obj, "user_birth_date")
            obj.put(
                "has_set_def_reminder",
                ProUtils.getBooleanValue(context, "has_set_def_reminder", false)
            )
            putUpdateTime(context, obj, "has_set_def_reminder")
            // Both mute states are read from TTSManager, not from ProUtils. mergeData later writes
            // them back through TTSManager as well.
            obj.put("speaker_mute", TTSManager.getInstance().isSpeakerMute(context))
            putUpdateTime(context, obj, "speaker_mute")
            obj.put("all_sound_mute", TTSManager.isAllSoundMute(context))
            putUpdateTime(context, obj, "all_sound_mute")
            obj.put(
                "enable_coach_tip",
                ProUtils.getBooleanValue(context, "enable_coach_tip", true)
            )
            putUpdateTime(context, obj, "enable_coach_tip")
            // The default is the opposite of the current voice state, so a missing value reflects
            // what TTSManager reports now.
            obj.put(
                "VOICE_STATUS_BEFORE_MUTE",
                ProUtils.getBooleanValue(context, "VOICE_STATUS_BEFORE_MUTE", !TTSManager.isVoiceOn())
            )
            putUpdateTime(context, obj, "VOICE_STATUS_BEFORE_MUTE")
            obj.put(
                "COACH_STATUS_BEFORE_MUTE",
                ProUtils.getBooleanValue(context, "COACH_STATUS_BEFORE_MUTE", true)
            )
            putUpdateTime(context, obj, "COACH_STATUS_BEFORE_MUTE")
            // getDayKey(0, n) for n = 1 to 4 produces the four keys exported here. mergeData
            // builds them again with the same arguments, so the exported and merged keys match.
            val dayKey: String =
                WorkoutPrefs.getDayKey(
                    0,
                    1
                )
            obj.put(
                dayKey,
                ProUtils.getIntValue(context, dayKey, 0))
            putUpdateTime(context, obj, dayKey)
            val dayKey2: String =
                WorkoutPrefs.getDayKey(
                    0,
                    2
                )
            obj.put(
                dayKey2,
                ProUtils.getIntValue(context, dayKey2, 0))
            putUpdateTime(context, obj, dayKey2)
            val dayKey3: String =
                WorkoutPrefs.getDayKey(
                    0,
                    3
                )
            obj.put(
                dayKey3,
                ProUtils.getIntValue(context, dayKey3, 0))
            putUpdateTime(context, obj, dayKey3)
            val dayKey4: String =
                WorkoutPrefs.getDayKey(
                    0,
                    4
                )
            obj.put(
                dayKey4,
                ProUtils.getIntValue(context, dayKey4, 0))
            putUpdateTime(context, obj, dayKey4)
            // tag_level_pos defaults to 1, while tag_day_pos below defaults to 0.
            obj.put(
                "tag_level_pos",
                ProUtils.getIntValue(context, "tag_level_pos", 1)
            )
            putUpdateTime(context, obj, "tag_level_pos")
            obj.put(
                "tag_day_pos",
                ProUtils.getIntValue(context, "tag_day_pos", 0)
            )
            putUpdateTime(context, obj, "tag_day_pos")
            obj.put(
                "has_buy_pro",
                ProUtils.getBooleanValue(context, "has_buy_pro", false)
            )
            putUpdateTime(context, obj, "has_buy_pro")
            obj.put("target_weight", ProUtils.getTargetWeight(context))
            putUpdateTime(context, obj, "target_weight")
            obj.put(
                "google_fit_retry_tag",
                ProUtils.getBooleanValue(context, "google_fit_retry_tag", true)
            )
            putUpdateTime(context, obj, "google_fit_retry_tag")
            obj.put(
                "small_screen",
                ProUtils.getBooleanValue(context, "small_screen", false)
            )
            putUpdateTime(context, obj, "small_screen")
            obj.put(
                "last_exercise_time",
                ProUtils.getLongValue(context, "last_exercise_time", 0L)
            )
            putUpdateTime(context, obj, "last_exercise_time")
            obj.put(
                "has_show_guide",
                ProUtils.getBooleanValue(context, "has_show_guide", false)
            )
            putUpdateTime(context, obj, "has_show_guide")
            obj.put(
                "instruction_spread",
                ProUtils.getStringValue(context, "instruction_spread", "")
            )
            putUpdateTime(context, obj, "instruction_spread")
            // These helpers add their own top-level keys after all the single values. Edited plans
            // are keyed by preference-file name, replace maps by "replace_map_<id>", and plan data
            // by each store's kotprefName.
            putEditedWorkoutMap(context, obj)
            putEditedWorkoutMapV2(context, obj)
            putReplaceMaps(context, obj)
            putPlanData(context, obj)
            // The water flag's timestamp is read from WaterPlanPref under "module_enable" but
            // written under waterModuleEnableKey + "_UPT", which is the key getMergedValue looks
            // up.
            obj.put(
                waterModuleEnableKey,
                WaterPlanPref.getInstance().moduleEnable
            )
            obj.put(
                waterModuleEnableKey + updateSuffix,
                WaterPlanPref.getInstance().getUpdateTime("module_enable")
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Returned even when an exception cut the export short, in which case it holds only the
        // keys put before the failure.
        return obj.toString()
    }

    /**
     * Reads the time from UpdateTimePref using the plain key and writes it under the suffixed key.
     * Any exception is printed and swallowed, so one missing time does not stop the rest of the
     * export.
     */
    private fun putUpdateTime(context: Context?, obj: JSONObject, key: String) {
        try {
            obj.put(key + this.updateSuffix, UpdateTimePref.getInstance().getKeyUpdateTime(key))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each entry in EditedWorkoutPref is keyed by the name of another SharedPreferences file and
     * holds a numeric value. If the preferences are null, nothing is written, not even the map
     * key.
     */
    private fun putEditedWorkoutMap(context: Context, obj: JSONObject) {
        val preferences: SharedPreferences? = EditedWorkoutPref.getInstance().preferences
        val all = preferences?.all
        if (all != null) {
            for ((key, value) in all) {
                val dayId: Long = (value as Number).toLong()
                // Each key also names a SharedPreferences file. That
                // file's plan_actions string, defaulting to "[]", is exported under the same key.
                obj.put(
                    key,
                    context.getSharedPreferences(key, Context.MODE_PRIVATE)
                        .getString("plan_actions", "[]"))
            }
            // The whole map, serialized as Map<String, Long>, goes under "edited_workout_map" as a
            // JSON string, so the receiver can rebuild the key set.
            obj.put(
                "edited_workout_map",
                GsonBuilder().create().toJson(all, EditedWorkoutMapType().type)
            )
        }
    }

    /**
     * Works the same way as putEditedWorkoutMap but reads EditedWorkoutPrefV2. If a key appears in
     * both maps, both read the same file's plan_actions, so the second put writes an identical
     * value.
     */
    private fun putEditedWorkoutMapV2(context: Context, obj: JSONObject) {
        val preferences: SharedPreferences? = EditedWorkoutPrefV2.getInstance().preferences
        val all = preferences?.all
        if (all != null) {
            for ((key, value) in all) {
                val dayId: Long = (value as Number).toLong()
                obj.put(
                    key,
                    context.getSharedPreferences(key, Context.MODE_PRIVATE)
                        .getString("plan_actions", "[]"))
            }
            // Serialized under its own key, so the V1 and V2 key sets stay separate in the
            // payload.
            obj.put(
                "edited_workout_map_v2",
                GsonBuilder().create().toJson(all, EditedWorkoutMapV2Type().type)
            )
        }
    }

    /**
     * Reads the replace-action maps for ids 126 through 129 and stores each as a JSON string under
     * "replace_map_<id>". Int keys become JSON object property names when serialized.
     */
    private fun putReplaceMaps(context: Context, obj: JSONObject) {
        val replaceActionMap: HashMap<Int, ReplaceActionPref.ReplaceActionEntry> =
            ReplaceActionPref(
                126L
            ).replaceActionMap
        val replaceActionMap2: HashMap<Int, ReplaceActionPref.ReplaceActionEntry> =
            ReplaceActionPref(
                127L
            ).replaceActionMap
        val replaceActionMap3: HashMap<Int, ReplaceActionPref.ReplaceActionEntry> =
            ReplaceActionPref(
                128L
            ).replaceActionMap
        val replaceActionMap4: HashMap<Int, ReplaceActionPref.ReplaceActionEntry> =
            ReplaceActionPref(
                129L
            ).replaceActionMap
        // One Gson instance serves all four maps. Each has its own TypeToken, though all four
        // declare the same Map type.
        val gson: Gson = GsonBuilder().create()
        obj.put(
            "replace_map_126",
            gson.toJson(replaceActionMap, ReplaceMap126Type().type)
        )
        obj.put(
            "replace_map_127",
            gson.toJson(replaceActionMap2, ReplaceMap127Type().type)
        )
        obj.put(
            "replace_map_128",
            gson.toJson(replaceActionMap3, ReplaceMap128Type().type)
        )
        obj.put(
            "replace_map_129",
            gson.toJson(replaceActionMap4, ReplaceMap129Type().type)
        )
    }

    /**
     * Goes through EditedWorkoutPref's keys and, for each key whose parsed first part is 126,
     * exports the matching SoreAreaPrefs store as a nested JSON object. The variables are declared
     * outside the loop and reassigned on every pass.
     */
    private fun putPlanData(context: Context, obj: JSONObject) {
        var first: Long
        var second: Int
        var psa: SoreAreaPrefs
        var psaObject: JSONObject?
        val preferences: SharedPreferences? = EditedWorkoutPref.getInstance().preferences
        val all = preferences?.all
        if (all != null) {
            for (key in all.keys) {
                val dayAndId: Pair<Long, Int> = ActionPlanUtils.parseDayAndId(key)
                first = dayAndId.first
                second = dayAndId.second
                // Keys whose first part is anything other than 126 are skipped without being
                // exported.
                if (first == 126L) {
                    psa = SoreAreaPrefs(first, second)
                    // An update time of 0 means "psa" was never written, so stores that were never
                    // touched are not exported.
                    if (psa.getUpdateTime("psa") > 0) {
                        val psaEntrySet = psa.preferences?.all
                        if (psaEntrySet != null) {
                            psaObject =
                                JSONObject(psaEntrySet)
                            obj.put(psa.kotprefName, psaObject)
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the merged JSON, or localDataStr unchanged when the remote string is null or empty,
     * or "" on any exception. Preferences are written as the merge goes, so values written before
     * a failure stay written.
     */
    fun mergeData(context: Context, remoteDataStr: String?, localDataStr: String): String {
        return try {
            AppEvents.logEvent(context, "merge", "start")
            // With no remote data, nothing is parsed and no preference is written; the local
            // export comes back as it is.
            if (TextUtils.isEmpty(remoteDataStr)) {
                localDataStr
            } else {
                remoteData = JSONObject(remoteDataStr)
                localData = JSONObject(localDataStr)
                mergedData = JSONObject(remoteDataStr)
                var number: Int?
                try {
                    // optLong returns 0 for a missing key. With remote 1000 and local 2000, local
                    // wins; with equal times, local also wins because only a strictly greater
                    // remote time takes the remote branch.
                    val timeKey: String = "addition_rest_time" + updateSuffix
                    val remoteTime: Long = remoteData.optLong(timeKey)
                    val localTime: Long = localData.optLong(timeKey)
                    if (remoteTime > localTime) {
                        mergedData.put(timeKey, remoteTime)
                        number = remoteData["addition_rest_time"] as? Int
                    } else {
                        mergedData.put(timeKey, localTime)
                        number = localData["addition_rest_time"] as? Int
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    number = null
                }
                // A null number becomes 0. For example, a local 15 that wins is put as 15, and a
                // missing value is put as 0.
                val additionRestTime: Int = if (number != null) number.toInt() else 0
                mergedData.put("addition_rest_time", additionRestTime)
                // Compares string forms, so a local 10 and a merged 10 count as equal and skip the
                // write. A key missing on the local side reads as "" and never equals a number.
                if (!isSameValue(
                        localData,
                        mergedData,
                        "addition_rest_time"
                    )
                ) {
                    val preferences: SharedPreferences? = WorkoutPref.getInstance().preferences
                    // Saves the merged value together with the winning timestamp into WorkoutPref.
                    // The write is queued with apply, not committed synchronously.
                    preferences?.edit()?.putInt("addition_rest_time", additionRestTime)?.putLong(
                        "addition_rest_time__udt",
                        mergedData.getLong("addition_rest_time$updateSuffix")
                    )?.apply()
                }
                // History and disHistory come from WorkoutHistoryManager, which receives both full
                // payloads and returns the combined value to store.
                mergedData.put(
                    "history",
                    WorkoutHistoryManager.getInstance()
                        .mergeHistory(context, remoteData, localData)
                )
                mergedData.put(
                    "disHistory",
                    WorkoutHistoryManager.getInstance()
                        .mergeDisHistory(context, remoteData, localData)
                )
                // If WeightDataMerger.getInstance() returns null, the !! throws, the outer catch
                // takes over, and the merge returns "".
                mergedData.put(
                    "data_weight",
                    WeightDataMerger.getInstance()!!.mergeData(remoteData, localData)
                )
                mergedData.put(
                    "exercise_progress",
                    ExerciseProgressMerger.getInstance().merge(remoteData, localData)
                )
                mergedData.put(
                    "exercise_count",
                    ExerciseCountMerger.getInstance().merge(remoteData, localData)
                )
                // ExtraDataMerger is given mergedData along with both inputs and returns nothing
                // here.
                ExtraDataMerger().merge(
                    remoteData, localData, mergedData
                )
                // A missing or unreadable reminders value makes getMergedValue return null, the
                // cast on the next line throws, and the whole merge ends with "".
                val remindersValue: Any? = getMergedValue(
                    context,
                    "reminders",
                    String::class.java
                )
                val reminders: String = remindersValue as String
                mergedData.put("reminders", reminders)
                val reminderPref = ReminderPref.getInstance()
                val remindersString = reminderPref.remindersString
                // Compared before writing, so reminders are rescheduled only when the merged text
                // differs from what was stored.
                val remindersChanged: Boolean = !TextUtils.equals(
                        reminders,
                        remindersString
                    )
                // The bulk edit is cancelled and the exception rethrown if the assignment fails,
                // so a half-made edit is not committed. On success, the commit follows.
                reminderPref.beginBulkEdit()
                try {
                    reminderPref.remindersString = reminders
                } catch (e: Exception) {
                    reminderPref.cancelBulkEdit()
                    throw e
                }
                reminderPref.commitBulkEdit()
                if (remindersChanged) {
                    ReminderScheduler2.getInstance().rescheduleAll(context)
                }
                // The water flag uses the same timestamp rule as other values. It is written
                // straight into WaterPlanPref here, not through MergedPrefsWriter.
                val waterModuleEnableValue: Any? = getMergedValue(
                    context,
                    waterModuleEnableKey,
                    java.lang.Boolean.TYPE
                )
                val waterModuleEnable: Boolean = waterModuleEnableValue as Boolean
                mergedData.put(
                    waterModuleEnableKey,
                    waterModuleEnable
                )
                val waterPlanPref = WaterPlanPref.getInstance()
                waterPlanPref.beginBulkEdit()
                try {
                    waterPlanPref.moduleEnable = waterModuleEnable
                } catch (e: Exception) {
                    waterPlanPref.cancelBulkEdit()
                    throw e
                }
                waterPlanPref.commitBulkEdit()
                // getMergedValue reads Float values with getDouble, so the result is a Double that
                // must be narrowed. For example, 165.5 becomes 165.5f.
                val lastInputHeightValue: Any? = getMergedValue(
                    context,
                    "last_input_height",
                    java.lang.Float.TYPE
                )
                val lastInputHeight: Float = (lastInputHeightValue as Double).toFloat()
                mergedData.put(
                    "last_input_height",
                    lastInputHeight
                )
                // These flags use isFlagSet instead of timestamps: remote true and local false
                // give true. isFlagSet adds no "_UPT" key, so the merged data keeps the remote
                // time for these keys.
                val hasChangeDefaultUnit: Boolean = isFlagSet("HAS_CHANGE_DEFAULT_UNIT")
                mergedData.put(
                    "HAS_CHANGE_DEFAULT_UNIT",
                    hasChangeDefaultUnit
                )
                val hasClickScrollDownTip: Boolean = isFlagSet("has_click_scroll_down_tip")
                mergedData.put(
                    "has_click_scroll_down_tip",
                    hasClickScrollDownTip
                )
                val hasSetReminderManually: Boolean = isFlagSet("has_set_reminder_manually")
                mergedData.put(
                    "has_set_reminder_manually",
                    hasSetReminderManually
                )
                val hasShowReminderDialog: Boolean =
                    isFlagSet("has_show_reminder_dialog")
                mergedData.put(
                    "has_show_reminder_dialog",
                    hasShowReminderDialog
                )
                // Int lookups rely on callers passing Integer.TYPE, which getMergedValue matches
                // against Int::class.javaPrimitiveType.
                val weightUnitValue: Any? = getMergedValue(
                    context,
                    "weight_unit",
                    Integer.TYPE
                )
                val weightUnit: Int = weightUnitValue as Int
                mergedData.put(
                    "weight_unit",
                    weightUnit
                )
                val lastInputWeightValue: Any? = getMergedValue(
                    context,
                    "last_input_weight",
                    java.lang.Float.TYPE
                )
                // Stored in the merged JSON as a Double, while the Float itself goes to
                // MergedPrefsWriter.
                val lastInputWeight: Float = (lastInputWeightValue as Double).toFloat()
                mergedData.put(
                    "last_input_weight",
                    lastInputWeight.toDouble()
                )
                val heightUnitValue: Any? = getMergedValue(
                    context,
                    "height_unit",
                    Integer.TYPE
                )
                val heightUnit: Int = heightUnitValue as Int
                mergedData.put(
                    "height_unit",
                    heightUnit
                )
                // user_gender follows the same rule: the newer time wins and the winning time is
                // recorded in mergedData.
                val userGenderValue: Any? = getMergedValue(context, "user_gender", Integer.TYPE)
                val userGender: Int = userGenderValue as Int
                mergedData.put("user_gender", userGender)
                // Long lookups use java.lang.Long.TYPE, which matches the Long branch of
                // getMergedValue.
                val userBirthDateValue: Any? = getMergedValue(
                    context,
                    "user_birth_date",
                    java.lang.Long.TYPE
                )
                val userBirthDate: Long = userBirthDateValue as Long
                mergedData.put(
                    "user_birth_date",
                    userBirthDate
                )
                val hasSetDefReminder: Boolean =
                    isFlagSet("has_set_def_reminder")
                mergedData.put(
                    "has_set_def_reminder",
                    hasSetDefReminder
                )
                val enableCoachTipValue: Any? = getMergedValue(
                    context,
                    "enable_coach_tip",
                    java.lang.Boolean.TYPE
                )
                val enableCoachTip: Boolean = enableCoachTipValue as Boolean
                mergedData.put(
                    "enable_coach_tip",
                    enableCoachTip
                )
                // The mute states are applied to TTSManager immediately, with all-sound mute set
                // before speaker mute, and are not part of the MergedPrefsWriter batch.
                val allSoundMuteValue: Any? = getMergedValue(
                    context,
                    "all_sound_mute",
                    java.lang.Boolean.TYPE
                )
                val allSoundMute: Boolean = allSoundMuteValue as Boolean
                mergedData.put(
                    "all_sound_mute",
                    allSoundMute
                )
                TTSManager.setAllSoundMute(context, allSoundMute)
                val speakerMuteValue: Any? = getMergedValue(
                    context,
                    "speaker_mute",
                    java.lang.Boolean.TYPE
                )
                val speakerMute: Boolean = speakerMuteValue as Boolean
                mergedData.put(
                    "speaker_mute",
                    speakerMute
                )
                TTSManager.setSpeakerMute(context, speakerMute)
                val voiceStatusBeforeMuteValue: Any? = getMergedValue(
                    context,
                    "VOICE_STATUS_BEFORE_MUTE",
                    java.lang.Boolean.TYPE
                )
                val voiceStatusBeforeMute: Boolean = voiceStatusBeforeMuteValue as Boolean
                mergedData.put(
                    "VOICE_STATUS_BEFORE_MUTE",
                    voiceStatusBeforeMute
                )
                val coachStatusBeforeMuteValue: Any? = getMergedValue(
                    context,
                    "COACH_STATUS_BEFORE_MUTE",
                    java.lang.Boolean.TYPE
                )
                val coachStatusBeforeMute: Boolean = coachStatusBeforeMuteValue as Boolean
                mergedData.put(
                    "COACH_STATUS_BEFORE_MUTE",
                    coachStatusBeforeMute
                )
                // tag_level_pos is merged here, but tag_day_pos, which is also exported, is not
                // read on this path.
                val tagLevelPosValue: Any? = getMergedValue(
                    context,
                    "tag_level_pos",
                    Integer.TYPE
                )
                val tagLevelPos: Int = tagLevelPosValue as Int
                mergedData.put("tag_level_pos", tagLevelPos)
                // A string value is read with getString. A missing key on the winning side makes
                // the cast throw and ends the merge.
                val instructionSpreadValue: Any? = getMergedValue(
                    context,
                    "instruction_spread",
                    String::class.java
                )
                val instructionSpread: String = instructionSpreadValue as String
                mergedData.put("instruction_spread", instructionSpread)
                val targetWeightValue: Any? = getMergedValue(
                    context,
                    "target_weight",
                    java.lang.Float.TYPE
                )
                val targetWeight: Float = (targetWeightValue as Double).toFloat()
                mergedData.put(
                    "target_weight",
                    targetWeight
                )
                // Built with the same arguments as in exportData, so each merged key matches the
                // exported one.
                val dayKey: String =
                    WorkoutPrefs.getDayKey(
                        0,
                        1
                    )
                val loseWeightDayValue: Any? = getMergedValue(
                    context,
                    dayKey,
                    Integer.TYPE
                )
                val loseWeightDay: Int = loseWeightDayValue as Int
                mergedData.put(dayKey, loseWeightDay)
                val dayKey2: String =
                    WorkoutPrefs.getDayKey(
                        0,
                        2
                    )
                val buttDayValue: Any? = getMergedValue(
                    context,
                    dayKey2,
                    Integer.TYPE
                )
                val buttDay: Int = buttDayValue as Int
                mergedData.put(dayKey2, buttDay)
                val dayKey3: String =
                    WorkoutPrefs.getDayKey(
                        0,
                        3
                    )
                val loseBellyDayValue: Any? = getMergedValue(
                    context,
                    dayKey3,
                    Integer.TYPE
                )
                val loseBellyDay: Int = loseBellyDayValue as Int
                mergedData.put(dayKey3, loseBellyDay)
                val dayKey4: String =
                    WorkoutPrefs.getDayKey(
                        0,
                        4
                    )
                val muscleDayValue: Any? = getMergedValue(
                    context,
                    dayKey4,
                    Integer.TYPE
                )
                val muscleDay: Int = muscleDayValue as Int
                mergedData.put(dayKey4, muscleDay)
                // The map mergers run in this order and each gets all three objects. Any merger
                // that writes into mergedData does so before the final toString.
                WorkoutMapMerger().mergeJson(remoteData, localData, mergedData)
                WorkoutMapMerger2().mergeWorkoutJson(remoteData, localData, mergedData)
                EditedWorkoutMerger().mergeWorkoutJson(remoteData, localData, mergedData)
                SorePartMerger().mergeSoreReplaceData(remoteData, localData, mergedData)
                // Gathers every merged single value that has not been saved yet into one writer,
                // so ProUtils.saveAll can store them together.
                val mergedPrefsWriter: MergedPrefsWriter = MergedPrefsWriter(
                    lastInputHeight,
                    hasChangeDefaultUnit,
                    hasClickScrollDownTip,
                    hasSetReminderManually,
                    hasShowReminderDialog,
                    weightUnit,
                    lastInputWeight,
                    heightUnit,
                    userGender,
                    userBirthDate,
                    hasSetDefReminder,
                    enableCoachTip,
                    voiceStatusBeforeMute,
                    coachStatusBeforeMute,
                    tagLevelPos,
                    instructionSpread,
                    targetWeight,
                    dayKey,
                    loseWeightDay,
                    dayKey2,
                    buttDay,
                    dayKey3,
                    loseBellyDay,
                    dayKey4,
                    muscleDay
                )
                // Only when saveAll reports success are the saved keys stamped with the current
                // time in UpdateTimePref. The next export then pairs these values with the merge
                // time, so they win against any remote value stamped earlier.
                if (ProUtils.saveAll(context, mergedPrefsWriter, true)) {
                    val currentTimeMillis: Long = System.currentTimeMillis()
                    val editor: SharedPreferences.Editor =
                        UpdateTimePref.getInstance().preferences!!.edit().putLong("last_input_height", currentTimeMillis).putLong(
                            "HAS_CHANGE_DEFAULT_UNIT", currentTimeMillis
                        ).putLong(
                            "has_click_scroll_down_tip",
                            currentTimeMillis
                        ).putLong(
                            "has_set_reminder_manually",
                            currentTimeMillis
                        ).putLong(
                            "has_show_reminder_dialog",
                            currentTimeMillis
                        ).putLong(
                            "weight_unit", currentTimeMillis
                        ).putLong(
                            "last_input_weight", currentTimeMillis
                        ).putLong(
                            "height_unit", currentTimeMillis
                        ).putLong(
                            "user_gender", currentTimeMillis
                        ).putLong(
                            "user_birth_date", currentTimeMillis
                        ).putLong(
                            "has_set_def_reminder",
                            currentTimeMillis
                        ).putLong(
                            "enable_coach_tip", currentTimeMillis
                        ).putLong(
                            "VOICE_STATUS_BEFORE_MUTE",
                            currentTimeMillis
                        ).putLong(
                            "COACH_STATUS_BEFORE_MUTE",
                            currentTimeMillis
                        ).putLong(
                            "tag_level_pos", currentTimeMillis
                        ).putLong(
                            "instruction_spread", currentTimeMillis
                        ).putLong(
                            "target_weight", currentTimeMillis
                        ).putLong(
                            dayKey,
                            currentTimeMillis
                        ).putLong(
                            dayKey2,
                            currentTimeMillis
                        ).putLong(
                            dayKey3,
                            currentTimeMillis
                        ).putLong(
                            dayKey4,
                            currentTimeMillis
                        )
                    // commit writes synchronously, so the new times are on disk before the merged
                    // string is returned.
                    editor.commit()
                }
                // Reached only if no step above threw. The failure path logs "merge error"
                // instead.
                AppEvents.logEvent(context, "merge", "success")
                mergedData.toString()
            }
        } catch (e: Exception) {
            // Logging is wrapped in its own try so a failure while reporting cannot escape; the
            // method still returns "".
            try {
                AppEvents.logEvent(
                    context,
                    "merge error",
                    e.javaClass.toString() + " " + e.message
                )
            } catch (logError: Exception) {
                logError.printStackTrace()
            }
            e.printStackTrace()
            ""
        }
    }

    /**
     * Holds an immutable snapshot of the merged values. The day keys are passed in because they
     * are computed at runtime, not fixed strings.
     */
    private class MergedPrefsWriter(
        private val lastInputHeight: Float,
        private val hasChangeDefaultUnit: Boolean,
        private val hasClickScrollDownTip: Boolean,
        private val hasSetReminderManually: Boolean,
        private val hasShowReminderDialog: Boolean,
        private val weightUnit: Int,
        private val lastInputWeight: Float,
        private val heightUnit: Int,
        private val userGender: Int,
        private val userBirthDate: Long,
        private val hasSetDefReminder: Boolean,
        private val enableCoachTip: Boolean,
        private val voiceStatusBeforeMute: Boolean,
        private val coachStatusBeforeMute: Boolean,
        private val tagLevelPos: Int,
        private val instructionSpread: String,
        private val targetWeight: Float,
        private val loseWeightDayKey: String,
        private val loseWeightDay: Int,
        private val buttDayKey: String,
        private val buttDay: Int,
        private val loseBellyKey: String,
        private val loseBellyDay: Int,
        private val muscleDayKey: String,
        private val muscleDay: Int
    ) :
        ProUtils.PrefsWriter {
        /**
         * Only puts values into the given editor and neither commits nor applies, so the caller
         * decides when the batch is saved. The key names match the ones exportData reads.
         */
        override fun writeTo(editor: SharedPreferences.Editor) {
            editor.putFloat("last_input_height", lastInputHeight)
            editor.putBoolean("HAS_CHANGE_DEFAULT_UNIT", hasChangeDefaultUnit)
            editor.putBoolean(
                "has_click_scroll_down_tip",
                hasClickScrollDownTip
            )
            editor.putBoolean(
                "has_set_reminder_manually",
                hasSetReminderManually
            )
            editor.putBoolean(
                "has_show_reminder_dialog",
                hasShowReminderDialog
            )
            editor.putInt("weight_unit", weightUnit)
            editor.putFloat("last_input_weight", lastInputWeight)
            editor.putInt("height_unit", heightUnit)
            editor.putInt("user_gender", userGender)
            editor.putLong("user_birth_date", userBirthDate)
            editor.putBoolean("has_set_def_reminder", hasSetDefReminder)
            editor.putBoolean("enable_coach_tip", enableCoachTip)
            editor.putBoolean("VOICE_STATUS_BEFORE_MUTE", voiceStatusBeforeMute)
            editor.putBoolean("COACH_STATUS_BEFORE_MUTE", coachStatusBeforeMute)
            editor.putInt("tag_level_pos", tagLevelPos)
            editor.putString("instruction_spread", instructionSpread)
            editor.putFloat("target_weight", targetWeight)
            editor.putInt(loseWeightDayKey, loseWeightDay)
            editor.putInt(buttDayKey, buttDay)
            editor.putInt(loseBellyKey, loseBellyDay)
            editor.putInt(muscleDayKey, muscleDay)
            // Also marks is_new_user as "no", a value that is not part of the merged data.
            editor.putString("is_new_user", "no")
        }
    }

    /**
     * Each TypeToken subclass keeps its generic type argument at runtime, which Gson needs because
     * List and Map type parameters are otherwise erased.
     */
    private class HistoryListType : TypeToken<List<TdWorkout>>()

    private class DisHistoryListType : TypeToken<List<TdWorkout>>()

    private class ReplaceMap126Type :
        TypeToken<Map<Int, ReplaceActionPref.ReplaceActionEntry>>()

    private class ReplaceMap127Type :
        TypeToken<Map<Int, ReplaceActionPref.ReplaceActionEntry>>()

    private class ReplaceMap128Type :
        TypeToken<Map<Int, ReplaceActionPref.ReplaceActionEntry>>()

    private class ReplaceMap129Type :
        TypeToken<Map<Int, ReplaceActionPref.ReplaceActionEntry>>()

    /**
     * Matches how putEditedWorkoutMap reads each value: as a number converted to Long.
     */
    private class EditedWorkoutMapType : TypeToken<Map<String, Long>>()

    private class EditedWorkoutMapV2Type : TypeToken<Map<String, Long>>()

    /**
     * Turns SyncManager callbacks into EventBus SyncEvent posts. On success it also calls
     * ActionHub.publishChange; on failure it logs the exception's localized message, which may be
     * null.
     */
    private class SyncListener(private val context: Context) : androidx.core.userdata.sync.SyncManager.Callback {
        override fun onStart() {
            EventBus.getDefault().post(SyncEvent.Start)
        }

        override fun onSuccess() {
            EventBus.getDefault().post(SyncEvent.Success)
            alnono.loseweightappforwomen.womenworkoutathome.utils.ActionHub.publishChange()
        }

        override fun onFailure(e: Exception) {
            EventBus.getDefault().post(SyncEvent.Failed)
            AppEvents.logEvent(
                context,
                "sync failed",
                e.localizedMessage
            )
        }
    }

    companion object {
        /**
         * Created on the first getInstance call and reused on every call after that.
         */
        private var instance: SyncDataMerger? = null

        @JvmStatic
        fun getInstance(): SyncDataMerger {
            if (instance == null) {
                instance = SyncDataMerger()
            }
            return instance!!
        }

        /**
         * Turns the current login type into a label. Any type other than the two listed throws
         * NoWhenBranchMatchedException, so it should only be read while logged in with one of
         * them.
         */
        val syncTypeName: String
            get() {
                val loginType: androidx.core.login.LoginType = androidx.core.login.FirebaseHelper.getLoginType()
                return when (loginType) {
                    androidx.core.login.LoginType.GOOGLE -> "google"
                    androidx.core.login.LoginType.FACEBOOK -> "facebook"
                    else -> throw NoWhenBranchMatchedException()
                }
            }

        /**
         * Shows a short network-error toast and returns when offline (0 is Toast.LENGTH_SHORT).
         * When online but not logged in, it returns without any message.
         */
        fun startSync(context: Context) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtils.show(
                    Toast.makeText(
                        context,
                        context.getString(R.string.network_error),
                        0
                    )
                )
                return
            }
            if (androidx.core.login.FirebaseHelper.isLoggedIn()) {
                // Read before logging and syncing, so an unsupported login type throws here and no
                // sync starts.
                val syncTypeName: String = this.syncTypeName
                val packageName: String = context.packageName
                AppEvents.logEvent(
                    context,
                    "account_syncstart",
                    syncTypeName + "_" + context.getAppVersion(packageName)
                )
                androidx.core.userdata.sync.SyncLogger.instance.setEnabled(true)
                // Turns on sync logging first, then starts SyncManager with the SyncJob class and
                // a new SyncListener bound to this context.
                androidx.core.userdata.sync.SyncManager.sync(
                    context,
                    SyncJob::class.java,
                    SyncListener(context)
                )
            }
        }
    }

    /**
     * Used as both the value key and, with the suffix, the timestamp key for the water module
     * flag.
     */
    private val waterModuleEnableKey: String = "water_module_enable"

    // Set on either side; false when either side lacks the flag
    private fun isFlagSet(key: String): Boolean {
        return try {
            // getBoolean throws when the key is missing or is not a boolean. For example, remote
            // true with the key absent locally falls to the catch and returns false.
            val remoteFlag = remoteData.getBoolean(key)
            val localFlag = localData.getBoolean(key)
            remoteFlag || localFlag
        } catch (e: JSONException) {
            e.printStackTrace()
            false
        }
    }

    /**
     * optString turns a missing key into "", so a key missing on both sides counts as the same. A
     * numeric 10 and a string "10" also compare equal.
     */
    fun isSameValue(local: JSONObject, remote: JSONObject, key: String): Boolean {
        return local.optString(key) == remote.optString(key)
    }

    // Takes the value with the newer update time and stores that time in the merged data
    private fun getMergedValue(context: Context?, key: String, `class`: Class<*>?): Any? {
        try {
            // optLong gives 0 when a timestamp is missing. A side without a time therefore loses
            // unless the other side is also 0, in which case local wins.
            val remoteTime = remoteData.optLong("$key$updateSuffix")
            val localTime = localData.optLong("$key$updateSuffix")
            if (remoteTime > localTime) {
                // The winning time goes into mergedData before the value is read, so it stays
                // there even if the read below throws.
                mergedData.put("$key$updateSuffix", remoteTime)
                return when (`class`) {
                    String::class.java -> remoteData.getString(key)
                    // Matching works only when callers pass the primitive class, such as
                    // Integer.TYPE. A boxed class like Integer::class.java falls to else and
                    // yields null.
                    Int::class.javaPrimitiveType -> remoteData.getInt(key)
                    Long::class.javaPrimitiveType -> remoteData.getLong(key)
                    Boolean::class.javaPrimitiveType -> remoteData.getBoolean(key)
                    // Float values are read as Double because JSON numbers come back as doubles,
                    // so callers cast the result to Double before calling toFloat.
                    Float::class.javaPrimitiveType -> remoteData.getDouble(key)
                    else -> null
                }
            } else {
                mergedData.put("$key$updateSuffix", localTime)
                return when (`class`) {
                    String::class.java -> localData.getString(key)
                    Int::class.javaPrimitiveType -> localData.getInt(key)
                    Long::class.javaPrimitiveType -> localData.getLong(key)
                    Boolean::class.javaPrimitiveType -> localData.getBoolean(key)
                    Float::class.javaPrimitiveType -> localData.getDouble(key)
                    else -> null
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return null
    }
}
