package alnono.loseweightappforwomen.womenworkoutathome.activity;

import com.zj.lib.setting.base.OnRowClickListener;
import com.zj.lib.setting.base.RowDescriptor;
import com.zj.lib.setting.view.GroupView;
import com.zj.lib.setting.view.NormalRowDescriptor;

import alnono.loseweightappforwomen.womenworkoutathome.utils.UpdateTimePref;
import alnono.loseweightappforwomen.womenworkoutathome.views.ChoiceDialogBuilder;
import unnamed.ProUtils;

/**
 * FitActivity's gender row: a single-choice dialog (female, male) preset to the stored
 * "user_gender" (1 male, 2 female); the choice is stored and shown back in the row.
 */
final class GenderRowClickListener implements OnRowClickListener {
    private static final int[] GENDERS = {2, 1};
    private final FitActivity activity;

    GenderRowClickListener(FitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(RowDescriptor descriptor) {
        String[] names = {activity.getString(2131820800), activity.getString(2131820902)};
        int checked = ProUtils.getInt(activity, "user_gender", 2) == 1 ? 1 : 0;
        new ChoiceDialogBuilder(activity)
                .setTitle(2131820811)
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    ProUtils.putInt(activity, "user_gender", GENDERS[which]);
                    UpdateTimePref.getInstance().markUpdated("user_gender");
                    GroupView groupView = FitActivity.getGroupView(activity);
                    if (groupView != null && descriptor instanceof NormalRowDescriptor) {
                        ((NormalRowDescriptor) descriptor).setSubTitle(FitActivity.getGenderText(activity));
                        groupView.updateDescriptor(descriptor.id, descriptor);
                    }
                    dialog.dismiss();
                })
                .show();
    }
}
