package alnono.loseweightappforwomen.womenworkoutathome.adapter.viewholder;

/**
 * Click on the row's "my training" view, bound by LevelItemVH_ViewBinding: passed to the holder's
 * onClick like a click on the root.
 */
final class LevelItemTrainingClickListener extends LevelItemRootClickListener {

    LevelItemTrainingClickListener(LevelItemVH_ViewBinding binding, LevelItemVH target) {
        super(binding, target);
    }
}
