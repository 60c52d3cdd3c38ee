/*
 * Records one mark for an exercise within a workout by reading the whole stored list from
 * DislikePref, then updating or appending a single entry and writing the list back.
 */
package alnono.loseweightappforwomen.womenworkoutathome.like;

import java.util.Iterator;
import java.util.List;

public final class DislikeManager {

    public static final DislikeManager INSTANCE = new DislikeManager();

    private DislikeManager() {
    }

    public final void updateDislike(long workoutId, int actionId, int type) {
        List<DislikeVo> list = DislikePref.INSTANCE.getDislikeList2();
        DislikeVo dislikeVo = null;
        Iterator iterator = list.iterator();

        while (iterator.hasNext()) {
            Object element = iterator.next();
            DislikeVo it = (DislikeVo) element;
            // Entries are keyed by the pair of exercise id and workout id, so the same exercise in
            // another workout gets its own entry.
            if (it.getExerciseId() == actionId && it.getWorkoutId() == workoutId) {
                dislikeVo = (DislikeVo) element;
                break;
            }
        }

        DislikeVo item = dislikeVo;
        // A match keeps its place in the list and only takes the new type and a fresh timestamp.
        if (dislikeVo != null) {
            item.setType(type);
            item.setTime(System.currentTimeMillis());
        } else {
            list.add(new DislikeVo(workoutId, actionId, type, System.currentTimeMillis()));
        }

        DislikePref.INSTANCE.setDislikeList(list);
    }
}
