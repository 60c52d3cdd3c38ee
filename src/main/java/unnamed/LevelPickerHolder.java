package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

import alnono.loseweightappforwomen.womenworkoutathome.R;
import alnono.loseweightappforwomen.womenworkoutathome.viewhandler.BaseViewHandler;

/**
 * The guide's list of four choices (levels; goals in GoalViewHandler). A tap marks that row
 * selected and hands its value, 1 to 4 from the top, to the listener.
 */
public class LevelPickerHolder extends BaseViewHandler {

    public interface OnValueChangedListener {
        void onValueChanged(int value);
    }

    private static int[] pendingItemIds;

    protected View[] itemViews;
    private OnValueChangedListener onValueChangedListener;

    public LevelPickerHolder(View view) {
        this(view, new int[]{R.id.level_item_1, R.id.level_item_2, R.id.level_item_3, R.id.level_item_4});
    }

    /**
     * itemIds: the four rows, top first. They are handed to bind through a static field because
     * BaseViewHandler runs bind inside its own constructor, before this one can set a field.
     */
    protected LevelPickerHolder(View view, int[] itemIds) {
        super(withItemIds(view, itemIds));
    }

    private static View withItemIds(View view, int[] itemIds) {
        pendingItemIds = itemIds;
        return view;
    }

    @Override
    protected void bind() {
        int[] ids = pendingItemIds;
        pendingItemIds = null;
        itemViews = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            itemViews[i] = getView().findViewById(ids[i]);
        }
    }

    @Override
    protected void setup() {
        for (int i = 0; i < itemViews.length; i++) {
            final int value = i + 1;
            View item = itemViews[i];
            if (item == null) continue;
            item.setOnClickListener(v -> select(value));
        }
    }

    private void select(int value) {
        for (int i = 0; i < itemViews.length; i++) {
            if (itemViews[i] != null) {
                itemViews[i].setSelected(i + 1 == value);
            }
        }
        if (onValueChangedListener != null) {
            onValueChangedListener.onValueChanged(value);
        }
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        this.onValueChangedListener = listener;
    }

    public View getFirstItemView() {
        return itemViews[0];
    }

    public View getSecondItemView() {
        return itemViews[1];
    }

    public View getThirdItemView() {
        return itemViews[2];
    }

    public View getFourthItemView() {
        return itemViews[3];
    }

    /**
     * Played as the flow enters the next step: the list fades out and slides away to the left.
     */
    public Animator buildEnterAnimator() {
        return buildListAnimator(true);
    }

    /**
     * Played as the flow steps back out of the next step: the list fades in from the left.
     */
    public Animator buildExitAnimator() {
        return buildListAnimator(false);
    }

    protected Animator buildListAnimator(boolean out) {
        Animator fade = AnimatorFactory.createFadeAnimator(getView(), out, null);
        Animator slide = AnimatorFactory.createPivotAnimator(getView(), 120, out, null);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(fade, slide);
        set.setDuration(480L);
        set.setInterpolator(AnimInterpolators.getDefaultInterpolator());
        return set;
    }
}
