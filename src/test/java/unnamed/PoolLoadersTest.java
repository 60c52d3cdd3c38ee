/*
 * Loads the action name, score and pool tables from the app's assets and checks known entries.
 * DateInitializer.init runs before any loader. The name and score maps are keyed by action id
 * written as a string. The pool loaders return lists of ActionPool.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zaldadex.workout.dateutils.DateInitializer;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PoolLoadersTest {

    @Test
    public void replacementTablesLoadFromTheShippedAssets() {
        Context context = RuntimeEnvironment.getApplication();
        DateInitializer.INSTANCE.init(context);

        Map<String, String> names = ActionNameLoader.INSTANCE.invoke();
        // Action id 3 is named SQUATS, and the name of id 9 contains LEFT.
        assertEquals("SQUATS", names.get("3"));
        assertTrue(names.get("9").contains("LEFT"));

        Map<String, ActionScore> scores = new ActionScoreLoader(context).invoke();
        ActionScore leftRaise = scores.get("9");
        // Action 9 lists action 10 as its first linked id, and its exercise type is stored as the
        // string 1.
        assertEquals(Integer.valueOf(10), leftRaise.getLinkedIds().get(0));
        assertEquals("1", leftRaise.getExerciseType());
        assertTrue(scores.get("5").isAlternating());
        // Action 5 alternates, and the body parts of action 20 include 6.
        assertTrue(scores.get("20").getBodyPartIds().contains("6"));

        List<ActionPool> targets = new TargetPoolLoader(context).invoke();
        assertFalse(targets.isEmpty());
        // found keeps the result from the last pool with type 3 and level 1. An earlier match is
        // overwritten if a later one lacks action 3 or part 3.
        boolean found = false;
        for (ActionPool pool : targets) {
            if ("3".equals(pool.getType()) && "1".equals(pool.getLevel())) {
                found = pool.getActions().contains("3") && pool.getParts().contains("3");
            }
        }
        assertTrue(found);

        List<ActionPool> universal = new UniversalPoolLoader(context).invoke();
        // The universal table holds exactly three pools, and the first has type 0.
        assertEquals(3, universal.size());
        assertEquals("0", universal.get(0).getType());
    }
}
