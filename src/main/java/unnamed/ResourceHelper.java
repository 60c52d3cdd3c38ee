package unnamed;

import android.content.Context;

/** Which plan a level opens and the key its day list is read under (the second flow's plan card). */
public final class ResourceHelper {
    private ResourceHelper() {
    }

    /** The plan workout of a level (1 to 4), as the first guide picks it (ExerciseLevelHelper). */
    public static long getPlanIdByLevel(Context context, int level) {
        return ExerciseLevelHelper.getLevelId(context, level);
    }

    /** The key of a workout list's days for ExploreUtils.getSpList: the list's workout id. */
    public static String getListKey(long listId) {
        return String.valueOf(listId);
    }
}
