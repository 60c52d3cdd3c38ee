package alnono.loseweightappforwomen.womenworkoutathome.activity;

import com.zj.lib.setting.view.GroupView;
import com.zj.lib.setting.view.NormalRowDescriptor;

import alnono.loseweightappforwomen.womenworkoutathome.utils.UpdateTimePref;
import alnono.loseweightappforwomen.womenworkoutathome.views.BirthdayPickerDialog;
import unnamed.ProUtils;

/**
 * Stores the birth date picked in FitActivity (stored form, as the picker gives it) and shows it
 * back in the birth-date row.
 */
final class BirthdayDateListener implements BirthdayPickerDialog.OnDateSelectedListener {
    private final FitActivity activity;

    BirthdayDateListener(FitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(long date) {
        ProUtils.putLong(activity, "user_birth_date", date);
        UpdateTimePref.getInstance().markUpdated("user_birth_date");
        GroupView groupView = FitActivity.getGroupView(activity);
        if (groupView != null) {
            NormalRowDescriptor row = new NormalRowDescriptor(2131362784);
            row.setTitleRes(2131820730);
            row.setSubTitle(FitActivity.getBirthDateText(activity));
            row.setShowArrow(false);
            row.setOnRowClickListener(new BirthdayRowClickListener(activity));
            groupView.updateDescriptor(2131362784, row);
        }
    }
}
