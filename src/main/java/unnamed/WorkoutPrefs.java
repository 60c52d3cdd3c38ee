package unnamed;

import android.content.Context;
import android.widget.TextView;

import java.util.Locale;

/**
 * The plan position the user chose and reached (level, day, category), kept in the main
 * preference store (ProUtils), the keys of each plan's day progress, and the time texts that the
 * plan and workout screens show.
 *
 * Plan levels: 0, 1 (lose weight) … as the guide's level picker gives them. Progress keys: one
 * int per plan (category, level), the days finished in it.
 */
public final class WorkoutPrefs {
    public static final String KEY_LEVEL = "tag_level_pos";
    public static final String KEY_DAY = "tag_day_pos";
    public static final String KEY_CATEGORY = "tag_category_pos";

    private WorkoutPrefs() {
    }

    /** The plan level the user chose in the guide or the change-plan screen; 1 by default. */
    public static int getLevel(Context context) {
        return ProUtils.getInt(context, KEY_LEVEL, 1);
    }

    public static void setLevel(Context context, int level) {
        ProUtils.putInt(context, KEY_LEVEL, level);
    }

    /** The plan day the user is on (0-based). */
    public static int getCurrentDay(Context context) {
        return ProUtils.getInt(context, KEY_DAY, 0);
    }

    public static void setCurrentDay(Context context, int day) {
        ProUtils.putInt(context, KEY_DAY, day);
    }

    public static void saveCurrentDay(Context context, int day) {
        setCurrentDay(context, day);
    }

    public static int getCategoryPos(Context context) {
        return ProUtils.getInt(context, KEY_CATEGORY, 0);
    }

    /** The preference key of the days finished in one plan (category, level). */
    public static String getDayKey(int category, int level) {
        return "tag_day_progress_" + category + "_" + level;
    }

    /** The same key as getDayKey, under the name the progress reset uses. */
    public static String getKey(int category, int level) {
        return getDayKey(category, level);
    }

    /** The progress key of the plan the user is on now. */
    public static String getLastDayKey(Context context) {
        return getDayKey(getCategoryPos(context), getLevel(context));
    }

    /** Time of a workout or an exercise: "m:ss", or "h:mm:ss" from one hour. */
    public static String formatDuration(long millis) {
        long totalSeconds = Math.max(0L, millis) / 1000L;
        long hours = totalSeconds / 3600L;
        long minutes = (totalSeconds % 3600L) / 60L;
        long seconds = totalSeconds % 60L;
        if (hours > 0) {
            return String.format(Locale.ENGLISH, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.ENGLISH, "%02d:%02d", minutes, seconds);
    }

    public static String formatTime(long millis) {
        return formatDuration(millis);
    }

    public static String formatDuring(long millis) {
        return formatDuration(millis);
    }

    public static void setText(TextView textView, CharSequence text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    /** Sets the text, "" for none, on a view that may be missing. */
    public static void setTextSafely(TextView textView, CharSequence text) {
        if (textView != null) {
            textView.setText(text == null ? "" : text);
        }
    }

    /** After the plans' progress was cleared: the user starts again from the first day. */
    public static void reset(Context context) {
        setCurrentDay(context, 0);
    }

    /** Stores the progress (percent) of day `day` of workout workoutId; type 1000 is a whole day. */
    public static void saveProgress(Context context, long workoutId, int day, int type, int progress) {
        java.util.List<com.cylalor.thirtydaylib.vo.ExerciseProgressVo> list = new java.util.ArrayList<>();
        java.util.List<com.cylalor.thirtydaylib.vo.ExerciseProgressVo> stored =
                alnono.loseweightappforwomen.womenworkoutathome.utils.ExerciseProgressPref.INSTANCE.getProgressList();
        if (stored != null) {
            for (com.cylalor.thirtydaylib.vo.ExerciseProgressVo vo : stored) {
                if (vo != null && !(vo.getWorkoutId() == workoutId && vo.getDay() == day && vo.getType() == type)) {
                    list.add(vo);
                }
            }
        }
        list.add(new com.cylalor.thirtydaylib.vo.ExerciseProgressVo(workoutId, day, type, progress));
        alnono.loseweightappforwomen.womenworkoutathome.utils.ExerciseProgressPref.INSTANCE.setProgressList(list);
    }

    /** Every stored progress entry, keyed "workoutId-day-type". */
    public static java.util.HashMap<String, com.cylalor.thirtydaylib.vo.ExerciseProgressVo> getProgressMap(Context context) {
        java.util.HashMap<String, com.cylalor.thirtydaylib.vo.ExerciseProgressVo> map = new java.util.HashMap<>();
        java.util.List<com.cylalor.thirtydaylib.vo.ExerciseProgressVo> stored =
                alnono.loseweightappforwomen.womenworkoutathome.utils.ExerciseProgressPref.INSTANCE.getProgressList();
        if (stored != null) {
            for (com.cylalor.thirtydaylib.vo.ExerciseProgressVo vo : stored) {
                if (vo != null) {
                    map.put(vo.getWorkoutId() + "-" + vo.getDay() + "-" + vo.getType(), vo);
                }
            }
        }
        return map;
    }

    // The plan screens' names for the plan the user is on (its workout id is the chosen level,
    // 1 to 4), the plan reset, and the day and week titles of the plan list.

    /** The workout id of the plan the user is on. */
    public static int getWorkoutId(Context context) {
        return getLevel(context);
    }

    /** The workout id of the plan the user is on (as getWorkoutId). */
    public static int getCurrentWorkoutId(Context context) {
        return getLevel(context);
    }

    /**
     * Starts the plan of this level id again: its saved day progress is dropped and the user is
     * back on the first day.
     */
    public static void setLevelId(Context context, long levelId) {
        java.util.List<com.cylalor.thirtydaylib.vo.ExerciseProgressVo> list = new java.util.ArrayList<>();
        java.util.List<com.cylalor.thirtydaylib.vo.ExerciseProgressVo> stored =
                alnono.loseweightappforwomen.womenworkoutathome.utils.ExerciseProgressPref.INSTANCE.getProgressList();
        if (stored != null) {
            for (com.cylalor.thirtydaylib.vo.ExerciseProgressVo vo : stored) {
                if (vo != null && vo.getWorkoutId() != levelId) {
                    list.add(vo);
                }
            }
        }
        alnono.loseweightappforwomen.womenworkoutathome.utils.ExerciseProgressPref.INSTANCE.setProgressList(list);
        setCurrentDay(context, 0);
    }

    /** "Day N" for the 0-based day index. */
    public static String getDayText(Context context, int dayIndex) {
        return context.getString(alnono.loseweightappforwomen.womenworkoutathome.R.string.day_x, String.valueOf(dayIndex + 1));
    }

    /** "Week N" for a week's name (its 1-based number). */
    public static String getDisplayText(Context context, String weekName) {
        return context.getString(alnono.loseweightappforwomen.womenworkoutathome.R.string.week_x, weekName);
    }

    /**
     * Brings the plan position in line with the saved progress: the current day becomes the first
     * day of the chosen plan level that is not finished yet.
     */
    public static void syncProgress(Context context) {
        long levelId = ExerciseLevelHelper.getLevelId(context, getLevel(context));
        setCurrentDay(context, ExerciseLevelHelper.findFirstIncompleteIndex(context, levelId));
    }

    /** Index of the plan day the user is on (the day the workout screens report). */
    public static int getWorkoutIndex(Context context) {
        return getCurrentDay(context);
    }
}
