package alnono.loseweightappforwomen.womenworkoutathome.activity;

import com.zj.lib.setting.base.OnRowClickListener;
import com.zj.lib.setting.base.RowDescriptor;

/**
 * FitActivity's birth-date row: opens the birthday picker.
 */
final class BirthdayRowClickListener implements OnRowClickListener {
    private final FitActivity activity;

    BirthdayRowClickListener(FitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(RowDescriptor descriptor) {
        FitActivity.openBirthDatePicker(activity);
    }
}
