package unnamed;

import android.content.Context;

import com.cylalor.thirtydaylib.vo.ExerciseProgressVo;

import java.util.List;

import alnono.loseweightappforwomen.womenworkoutathome.utils.ExerciseProgressPref;

/**
 * Texts and stored progress of a plan's days: the progress saved for a day of a workout (type
 * 1000 is a whole day), the day's and level's labels, and whether an action counts seconds.
 */
public final class DayDescriptionHelper {
    /** Type of the progress entries that stand for a whole day. */
    public static final int TYPE_DAY = 1000;

    private DayDescriptionHelper() {
    }

    /** The stored progress of that day of that workout, or null if none was saved. */
    public static ExerciseProgressVo getExerciseProgress(Context context, long workoutId, int day, int type) {
        List<ExerciseProgressVo> list = ExerciseProgressPref.INSTANCE.getProgressList();
        if (list == null) {
            return null;
        }
        for (ExerciseProgressVo vo : list) {
            if (vo != null && vo.getWorkoutId() == workoutId && vo.getDay() == day && vo.getType() == type) {
                return vo;
            }
        }
        return null;
    }

    /** Percent done of day dayIndex of the level, 0 when nothing was saved. */
    public static int getDayProgress(Context context, long levelId, int dayIndex) {
        ExerciseProgressVo vo = getExerciseProgress(context, levelId, dayIndex, TYPE_DAY);
        return vo == null ? 0 : vo.getProgress();
    }

    public static boolean isTimeUnit(String unit) {
        return "s".equalsIgnoreCase(unit);
    }

    /**
     * What a history row puts after a workout's calories: the calorie unit, then the level that the
     * workout stores (1-4; 0 is none), e.g. " kcal · Level 1".
     */
    public static String getLevelLabel(Context context, int level) {
        String unit = context.getString(com.cylalor.workoutprocesslib.R.string.rp_kcal);
        return level > 0 ? unit + " · " + getDescription(context, level) : unit;
    }

    /** "Level n", for levels counted from 1 (WorkoutDataHelper.getLevel). */
    public static String getDescription(Context context, int level) {
        return context.getString(com.cylalor.workoutprocesslib.R.string.wp_level_label, level);
    }

    /** "Level n · Day d". */
    public static String getDescription(Context context, int level, int day) {
        return getDescription(context, level) + " · " + getDayTitle(context, day);
    }

    /** "Day d", for days counted from 1. */
    public static String getDayTitle(Context context, long day) {
        return context.getString(com.cylalor.workoutprocesslib.R.string.wp_day_label, (int) day);
    }

    /**
     * Stores how far that day of that workout was done (percent); an entry of the same workout,
     * day and type is replaced.
     */
    public static void saveExerciseProgress(Context context, long workoutId, int day, int type, int progress) {
        WorkoutPrefs.saveProgress(context, workoutId, day, type, progress);
    }
}
