package alnono.loseweightappforwomen.womenworkoutathome.adapter.viewholder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on the row's root view, bound by LevelItemVH_ViewBinding: passes it to the holder's onClick.
 */
class LevelItemRootClickListener extends DebouncingOnClickListener {
    private final LevelItemVH target;

    LevelItemRootClickListener(LevelItemVH_ViewBinding binding, LevelItemVH target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.onClick(view);
    }
}
