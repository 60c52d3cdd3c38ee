package unnamed;

import android.animation.Animator;
import android.view.View;

import alnono.loseweightappforwomen.womenworkoutathome.R;

/**
 * The second onboarding flow's goal list: the same four-choice list as LevelPickerHolder, with
 * the goal rows (lose weight, butt, lose belly, muscle: 1 to 4).
 */
public class GoalViewHandler extends LevelPickerHolder {

    public GoalViewHandler(View view) {
        super(view, new int[]{R.id.goal_lose_weight, R.id.goal_butt, R.id.goal_lose_belly, R.id.goal_muscle});
    }

    public void setOnGoalSelectedListener(OnValueChangedListener listener) {
        setOnValueChangedListener(listener);
    }

    /** The list leaves as the profile step comes in. */
    public Animator exitAnimator() {
        return buildListAnimator(true);
    }

    /** The list comes back when the profile step is left backwards. */
    public Animator enterAnimator() {
        return buildListAnimator(false);
    }
}
