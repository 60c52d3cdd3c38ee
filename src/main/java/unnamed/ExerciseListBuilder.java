package unnamed;

import android.content.Context;

import com.zj.lib.guidetips.ExerciseVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Builds a random workout from the app's exercises: level 0 (beginner) lasts 3-7 minutes with
 * 20 s or 10 repetitions an exercise, level 1 (advanced) 8-15 minutes with 30 s or 15
 * repetitions (both sides together for an exercise done on each side). Exercises are drawn in random order
 * (again from the start once all were used) until the drawn length is reached.
 */
public final class ExerciseListBuilder {
    private static final Random RANDOM = new Random();

    private ExerciseListBuilder() {
    }

    public static ArrayList<ActionItem> build(Context context, int level) {
        boolean advanced = level == 1;
        int minMinutes = advanced ? 8 : 3;
        int maxMinutes = advanced ? 15 : 7;
        int targetSeconds = (minMinutes + RANDOM.nextInt(maxMinutes - minMinutes + 1)) * 60;

        List<ExerciseVo> exercises = new ArrayList<>(ActionTimeUtils.getGuideTipMap(context).values());
        ArrayList<ActionItem> items = new ArrayList<>();
        if (exercises.isEmpty()) {
            return items;
        }
        List<ExerciseVo> pool = new ArrayList<>();
        while (ActionTimeUtils.getTotalSeconds(items) < targetSeconds) {
            if (pool.isEmpty()) {
                pool.addAll(exercises);
                Collections.shuffle(pool, RANDOM);
            }
            ExerciseVo vo = pool.remove(0);
            ActionItem item = new ActionItem();
            item.actionId = vo.id;
            item.unit = vo.unit;
            if (ExerciseUtils.isSecondUnit(vo.unit)) {
                item.time = advanced ? 30 : 20;
            } else {
                item.time = advanced ? 15 : 10;
            }
            items.add(item);
        }
        return items;
    }
}
