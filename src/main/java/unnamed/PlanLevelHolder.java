package unnamed;

import android.view.View;
import android.view.ViewGroup;

import alnono.loseweightappforwomen.womenworkoutathome.viewhandler.BaseViewHandler;

/**
 * The change-plan screen's four plan rows (the children of the levels layout, in order: plan 1 to
 * 4). A tap on a row hands its plan level (1 to 4) to the listener.
 */
public class PlanLevelHolder extends BaseViewHandler {

    public interface OnLevelSelectedListener {
        void onLevelSelected(int level);
    }

    private OnLevelSelectedListener listener;

    public PlanLevelHolder(View view) {
        super(view);
    }

    @Override
    protected void bind() {
    }

    @Override
    protected void setup() {
        ViewGroup group = (ViewGroup) getView();
        for (int i = 0; i < group.getChildCount(); i++) {
            final int level = i + 1;
            group.getChildAt(i).setOnClickListener(v -> {
                if (listener != null) {
                    listener.onLevelSelected(level);
                }
            });
        }
    }

    public void setOnLevelSelectedListener(OnLevelSelectedListener listener) {
        this.listener = listener;
    }

    private View item(int index) {
        return ((ViewGroup) getView()).getChildAt(index);
    }

    public View getFirstItem() {
        return item(0);
    }

    public View getSecondItem() {
        return item(1);
    }

    public View getThirdItem() {
        return item(2);
    }

    public View getFourthItem() {
        return item(3);
    }
}
