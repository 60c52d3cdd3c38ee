/*
 * Settings screen that shows the user's gender and birth date as two rows of a GroupView.
 * BaseActivity calls initView to find the GroupView and initData to fill and build it; initData
 * throws a NullPointerException if the view was not found first. Gender is read as an int under
 * "user_gender" and the birth date as a long under "user_birth_date" through ProUtils. The public
 * static accessors expose the private text builders, the picker and the GroupView to other
 * classes, such as the row click listeners.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity;

import android.os.Build;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.zj.lib.setting.view.GroupDescriptor;
import com.zj.lib.setting.view.GroupView;
import com.zj.lib.setting.view.NormalRowDescriptor;
import com.cylalor.thirtydaylib.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import alnono.loseweightappforwomen.womenworkoutathome.R;
import alnono.loseweightappforwomen.womenworkoutathome.utils.WindowUtilsKt;
import alnono.loseweightappforwomen.womenworkoutathome.views.BirthdayPickerDialog;

import unnamed.StatusBarUtils;
import unnamed.DateHelper;
import unnamed.ProUtils;
import unnamed.Checks;

public final class FitActivity extends BaseActivity {
    private GroupView groupView;

    /**
     * Default birth date is 1990-01-01 00:00:00.000 local time, used when nothing is stored under
     * "user_birth_date". MONTH counts from 0 (0 = January).
     */
    private final String formatBirthDate() {
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.YEAR, 1990);
        instance.set(Calendar.MONTH, 0);
        instance.set(Calendar.DAY_OF_MONTH, 1);
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        Checks.checkExpressionNotNull(instance, "calendar");
        // The default goes through DateHelper.toMillis, and the stored or default value goes
        // through utcTimeToLocalTime before formatting.
        Long savedData = ProUtils.getLong(this, "user_birth_date", Long.valueOf(DateHelper.toMillis(instance.getTimeInMillis())));
        Checks.checkExpressionNotNull(savedData, "year");
        // SimpleDateFormat uses the device's default time zone and locale, so the shown day
        // depends on both.
        String format = new SimpleDateFormat("yyyy-MM-dd").format(new Date(DateHelper.utcTimeToLocalTime(savedData.longValue())));
        Checks.checkExpressionNotNull((Object) format, "SimpleDateFormat(\"yyyy-MM-dd\").format(Date(year))");
        return format;
    }

    private final com.zj.lib.setting.base.RowDescriptor birthDateRow() {
        // The row hides its arrow; a tap goes through BirthdayRowClickListener.
        NormalRowDescriptor row = new NormalRowDescriptor(2131362784);
        row.setTitleRes(2131820730);
        row.setSubTitle(formatBirthDate());
        row.setShowArrow(false);
        row.setOnRowClickListener(new BirthdayRowClickListener(this));
        Checks.checkExpressionNotNull(row, "NormalRowDescriptor(R.id…or? -> chooseBirthday() }");
        return row;
    }

    /**
     * Seeds the picker with the stored date or the same default as formatBirthDate; any exception
     * from building or showing the dialog is printed rather than crashing the screen.
     */
    private final void showBirthDatePicker() {
        try {
            BirthdayPickerDialog dialog = new BirthdayPickerDialog();
            Calendar instance = Calendar.getInstance();
            instance.set(Calendar.YEAR, 1990);
            instance.set(Calendar.MONTH, 0);
            instance.set(Calendar.DAY_OF_MONTH, 1);
            instance.set(Calendar.HOUR_OF_DAY, 0);
            instance.set(Calendar.MINUTE, 0);
            instance.set(Calendar.SECOND, 0);
            instance.set(Calendar.MILLISECOND, 0);
            // Here -1 marks "nothing stored", unlike formatBirthDate, which passes the default
            // date straight to getLong.
            Long savedData = ProUtils.getLong(this, "user_birth_date", -1L);
            if (savedData != null && savedData.longValue() == -1) {
                Checks.checkExpressionNotNull(instance, "calendar");
                savedData = Long.valueOf(DateHelper.toMillis(instance.getTimeInMillis()));
            }
            Checks.checkExpressionNotNull(savedData, "savedData");
            dialog.setSelectedDate(savedData.longValue());
            dialog.setOnDateSelectedListener(new BirthdayDateListener(this));
            dialog.showDialog(getSupportFragmentManager(), "DialogFragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final String formatGender() {
        // A stored value of 1 picks the first string; any other value, including the default 2
        // used when nothing is stored, picks the second.
        String string = getString(ProUtils.getInt(this, "user_gender", 2) == 1 ? 2131820902 : 2131820800);
        Checks.checkExpressionNotNull((Object) string, "getString(if (gender == \u2026ale else R.string.female)");
        return string;
    }

    private final com.zj.lib.setting.base.RowDescriptor genderRow() {
        NormalRowDescriptor row = new NormalRowDescriptor(2131362793);
        row.setTitleRes(2131820811);
        row.setSubTitle(formatGender());
        row.setShowArrow(true);
        // This row shows an arrow, and a tap goes through GenderRowClickListener.
        row.setOnRowClickListener(new GenderRowClickListener(this));
        Checks.checkExpressionNotNull(row, "NormalRowDescriptor(R.id….show()\n                }");
        return row;
    }

    /**
     * Rows appear in the order they are added: gender first, then birth date.
     */
    private final GroupDescriptor buildSettingsGroup() {
        GroupDescriptor group = new GroupDescriptor();
        group.setShowDivider(false);
        group.setRoundCorner(true);
        group.backgroundRes = 2131099822;
        group.addRow(genderRow());
        group.addRow(birthDateRow());
        return group;
    }

    public static final String getBirthDateText(FitActivity activity) {
        return activity.formatBirthDate();
    }

    public static final void openBirthDatePicker(FitActivity activity) {
        activity.showBirthDatePicker();
    }

    private final void back() {
        finish();
    }

    public static final String getGenderText(FitActivity activity) {
        return activity.formatGender();
    }

    public static final GroupView getGroupView(FitActivity activity) {
        return activity.groupView;
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        Checks.checkParameterNotNull(keyEvent, "event");
        // This key code calls back(), which finishes the activity, but the event is still passed
        // to super.
        if (i == 4) {
            back();
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override // android.app.Activity
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Checks.checkParameterNotNull(menuItem, "item");
        // Any other item id goes to super; the matching id finishes the screen and consumes the
        // event.
        if (menuItem.getItemId() != 16908332) {
            return super.onOptionsItemSelected(menuItem);
        }
        back();
        return true;
    }

    @Override // com.cylalor.thirtydaylib.base.BaseActivity
    public void initView() {
        this.groupView = (GroupView) findViewById(2131362797);
    }

    @Override // com.cylalor.thirtydaylib.base.BaseActivity
    public int getLayoutId() {
        return 2131558441;
    }

    @Override // com.cylalor.thirtydaylib.base.BaseActivity
    public String getScreenName() {
        return "设置中健康数据页面";
    }

    @Override // com.cylalor.thirtydaylib.base.BaseActivity
    public void initData() {
        // Relies on initView having run; a null groupView throws instead of showing an empty
        // screen.
        GroupView groupView = this.groupView;
        if (groupView != null) {
            groupView.setGroup(buildSettingsGroup(), null);
            GroupView groupView2 = this.groupView;
            if (groupView2 != null) {
                groupView2.build();
            } else {
                Checks.throwNpe();
                throw null;
            }
        } else {
            Checks.throwNpe();
            throw null;
        }
    }

    @Override // com.cylalor.thirtydaylib.base.BaseActivity
    public void setupToolbar() {
        // A missing action bar throws a NullPointerException instead of being skipped.
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            Checks.checkExpressionNotNull(supportActionBar, "supportActionBar!!");
            supportActionBar.setTitle(getString(2131821062));
            ActionBar supportActionBar2 = getSupportActionBar();
            if (supportActionBar2 != null) {
                supportActionBar2.setDisplayHomeAsUpEnabled(true);
                StatusBarUtils.setTransparentStatusBar(this);
                // The light status bar and its color need API 23 or later; removing the toolbar's
                // outline provider, and with it the toolbar's shadow, needs API 21 or later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    WindowUtilsKt.setLightStatusBar(this, true);
                    StatusBarUtils.setStatusBarColor(this, getResources().getColor(2131100099));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    View findViewById = findViewById(2131362547);
                    Checks.checkExpressionNotNull(findViewById, "findViewById<View>(R.id.ly_toolbar)");
                    findViewById.setOutlineProvider(null);
                    return;
                }
                return;
            }
            Checks.throwNpe();
            throw null;
        }
        Checks.throwNpe();
        throw null;
    }
}
