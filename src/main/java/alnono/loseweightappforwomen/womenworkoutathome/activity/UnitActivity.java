/*
 * A settings screen where the user chooses the weight and height units. initViews finds the
 * GroupView container. initData builds one group with a weight row and then a height row, each
 * showing the current unit label read from UnitPrefs. Tapping a row opens a single-choice dialog,
 * and a pick is stored in UnitPrefs before refreshUnitSettings rewrites both row values in place.
 * containerView must be set before initData or a refresh runs, or their checkNotNull calls fail.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;

import base.BaseActivity;

import codec.StringCodec;

import com.cytevex.widget.setting.view.GroupView;
import com.cytevex.widget.setting.view.SettingGroup;

import prefs.UnitPrefs;

import alnono.loseweightappforwomen.womenworkoutathome.R;
import alnono.loseweightappforwomen.womenworkoutathome.utils.PlanCacheUtils;
import alnono.loseweightappforwomen.womenworkoutathome.views.ChoiceDialog;

import runtime.Intrinsics;

import descriptor.DescriptorHolder;
import descriptor.SettingDescriptor;

import item.SettingItem;

import statusbar.StatusBarUtils;

import theme.ThemeHelper;

import tracking.PageTracker;

public final class UnitActivity extends BaseActivity {
    /**
     * Null until initViews runs; every later use checks it with checkNotNull first.
     */
    private GroupView containerView;

    /**
     * Option 0 is centimetres and option 1 is inches, both lowercased.
     */
    private final void showHeightDialog() {
        String string = getString(R.string.cm);
        Intrinsics.checkNotNullExpressionValue(string, StringCodec.decode("FGUAUwZyAG4JKEkuSCk=", "testflag"));
        String lowerCase = string.toLowerCase();
        Intrinsics.checkNotNullExpressionValue(lowerCase, StringCodec.decode("B2gdc1JhGiAEYRFhSGwObgAuYnRAaTFnXS4Rbz9vA2UBQxVzFygp", "testflag"));
        // The second slot is a placeholder, filled once the inches label is read.
        String[] arrayOf = {lowerCase, null};
        String string2 = getString(R.string.in);
        Intrinsics.checkNotNullExpressionValue(string2, StringCodec.decode("FGUAUwZyAG4JKEkuSCk=", "testflag"));
        String lowerCase2 = string2.toLowerCase();
        Intrinsics.checkNotNullExpressionValue(lowerCase2, StringCodec.decode("B2gdc1JhGiAEYRFhSGwObgAuYnRAaTFnXS4Rbz9vA2UBQxVzFygp", "testflag"));
        arrayOf[1] = lowerCase2;
        // Any stored height unit other than 0 preselects inches, so a stored 3 gives index 1.
        int checked = UnitPrefs.getHeightUnit(this) != 0 ? 1 : 0;
        UnitActivity activity = this;
        new ChoiceDialog(this).setTitle(getString(R.string.height_unit)).setSingleChoiceItems(arrayOf, checked, (di, i) -> {
            onHeightSelected(activity, di, i);
        }).show();
    }

    /**
     * An index outside 0 and 1 stores nothing, but the dialog is still dismissed and the rows
     * refreshed.
     */
    private static final void onHeightSelected(UnitActivity activity, DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(activity, StringCodec.decode("B2gdc1Yw", "testflag"));
        switch (which) {
            case 0: UnitPrefs.setHeightUnit(activity, which); break;
            // the second choice is stored as unit 3
            case 1: UnitPrefs.setHeightUnit(activity, 3); break;
            default: break;
        }
        // A failure to dismiss is only logged, so the refresh below still runs.
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Rewrites both row values so the screen shows the unit just stored.
        activity.refreshUnitSettings();
    }

    private final void showWeightDialog() {
        String string = getString(R.string.lbs);
        Intrinsics.checkNotNullExpressionValue(string, StringCodec.decode("FGUAUwZyAG4JKEkuSCk=", "testflag"));
        String lowerCase = string.toLowerCase();
        Intrinsics.checkNotNullExpressionValue(lowerCase, StringCodec.decode("B2gdc1JhGiAEYRFhSGwObgAuYnRAaTFnXS4Rbz9vA2UBQxVzFygp", "testflag"));
        String[] arrayOf = {lowerCase, null};
        String string2 = getString(R.string.kg_small);
        Intrinsics.checkNotNullExpressionValue(string2, StringCodec.decode("FGUAUwZyAG4JKEkuSCk=", "testflag"));
        String lowerCase2 = string2.toLowerCase();
        Intrinsics.checkNotNullExpressionValue(lowerCase2, StringCodec.decode("B2gdc1JhGiAEYRFhSGwObgAuYnRAaTFnXS4Rbz9vA2UBQxVzFygp", "testflag"));
        arrayOf[1] = lowerCase2;
        // A stored weight unit of 0 preselects lbs, and any other value preselects kg at index 1.
        int checked = UnitPrefs.getWeightUnit(this) != 0 ? 1 : 0;
        UnitActivity activity = this;
        new ChoiceDialog(this).setTitle(getString(R.string.weight_unit)).setSingleChoiceItems(arrayOf, checked, (di, i) -> {
            onWeightSelected(activity, di, i);
        }).show();
    }

    /**
     * The chosen index is stored as is, so weight unit 0 means lbs and 1 means kg, matching how
     * weightUnitLabel reads it.
     */
    private static final void onWeightSelected(UnitActivity activity, DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(activity, StringCodec.decode("B2gdc1Yw", "testflag"));
        Intrinsics.checkNotNullParameter(dialog, StringCodec.decode("F2kVbB1nIG4aZRVmB2Nl", "testflag"));
        if (which == 0 || which == 1) UnitPrefs.setWeightUnit(activity, which);
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.refreshUnitSettings();
    }

    /**
     * Only unit 0 reads as centimetres; every other stored value, including the 3 that the height
     * dialog stores for inches, reads as inches.
     */
    private final String heightUnitLabel() {
        String string;
        if (UnitPrefs.getHeightUnit(this) == 0) {
            string = getString(R.string.cm);
            Intrinsics.checkNotNullExpressionValue(string, StringCodec.decode("FGUAUwZyAG4JKEkuSCk=", "testflag"));
            string = string.toLowerCase();
            Intrinsics.checkNotNullExpressionValue(string, StringCodec.decode("B2gdc1JhGiAEYRFhSGwObgAuYnRAaTFnXS4Rbz9vA2UBQxVzFygp", "testflag"));
        } else {
            string = getString(R.string.in);
            Intrinsics.checkNotNullExpressionValue(string, StringCodec.decode("FGUAUwZyAG4JKEkuSCk=", "testflag"));
            string = string.toLowerCase();
            Intrinsics.checkNotNullExpressionValue(string, StringCodec.decode("B2gdc1JhGiAEYRFhSGwObgAuYnRAaTFnXS4Rbz9vA2UBQxVzFygp", "testflag"));
        }
        String label = string.toLowerCase();
        Intrinsics.checkNotNullExpressionValue(label, StringCodec.decode("B2gdc1JhGiAEYRFhSGwObgAuYnRAaTFnXS4Rbz9vA2UBQxVzFygp", "testflag"));
        return label;
    }

    /**
     * Unit 0 gives the lbs label and any other value gives the kg string, lowercased.
     */
    private final String weightUnitLabel() {
        String string;
        if (UnitPrefs.getWeightUnit(this) == 0) {
            string = getString(R.string.lbs);
            Intrinsics.checkNotNull(string);
        } else {
            string = getString(R.string.kg);
            Intrinsics.checkNotNull(string);
        }
        String lowerCase = string.toLowerCase();
        Intrinsics.checkNotNullExpressionValue(lowerCase, StringCodec.decode("B2gdc1JhGiAEYRFhSGwObgAuYnRAaTFnXS4Rbz9vA2UBQxVzFygp", "testflag"));
        return lowerCase;
    }

    /**
     * The id ties this row to the lookup in refreshUnitSettings. The row has no divider because it
     * is added after the weight row, which carries the divider.
     */
    private final SettingDescriptor heightSetting() {
        UnitActivity activity = this;
        SettingDescriptor descriptor = new SettingItem(R.id.setting_height_unit).setTitle(R.string.height_unit).setValue(heightUnitLabel()).setShowDivider(false).setClickListener((clicked) -> {
            onHeightSettingClick(activity, clicked);
        });
        Intrinsics.checkNotNullExpressionValue(descriptor, StringCodec.decode("EmMAaR1uQS5ALik=", "testflag"));
        return descriptor;
    }

    private static final void onHeightSettingClick(UnitActivity activity, SettingDescriptor clicked) {
        Intrinsics.checkNotNullParameter(activity, StringCodec.decode("B2gdc1Yw", "testflag"));
        activity.showHeightDialog();
    }

    /**
     * Each row view is found by its id, cast to DescriptorHolder, and its descriptor cast to
     * SettingItem; the value is then reset and updateRow redraws that row. Both rows are refreshed
     * whichever unit changed, and the rows must already exist from buildViews in initData.
     */
    private final void refreshUnitSettings() {
        LinearLayout layout = containerView;
        Intrinsics.checkNotNull(layout);
        View findViewById = layout.findViewById(R.id.setting_weight_unit);
        Intrinsics.checkNotNullExpressionValue(findViewById, StringCodec.decode("FWkaZCRpDHcseS5kTi5BLik=", "testflag"));
        SettingDescriptor descriptor = ((DescriptorHolder) findViewById).getDescriptor();
        Intrinsics.checkNotNull(descriptor, StringCodec.decode("HXUYbFJjCG4AbxMgBGVPYwZzRSBGb39uG25IbgZsGCAHeQRlUmMGbUBwAnAWYUF3DmRWZUYuLGUAdAxuFC4CaRZ3Wk4dcgRhAlIIdyJlHGMVaUF0XXI=", "testflag"));
        SettingItem item = (SettingItem)descriptor;
        item.setValue(weightUnitLabel());
        GroupView groupView = containerView;
        Intrinsics.checkNotNull(groupView);
        groupView.updateRow(R.id.setting_weight_unit, item);
        LinearLayout layout2 = containerView;
        Intrinsics.checkNotNull(layout2);
        View findViewById2 = layout2.findViewById(R.id.setting_height_unit);
        Intrinsics.checkNotNullExpressionValue(findViewById2, StringCodec.decode("FWkaZCRpDHcseS5kTi5BLik=", "testflag"));
        SettingDescriptor descriptor2 = ((DescriptorHolder) findViewById2).getDescriptor();
        Intrinsics.checkNotNull(descriptor2, StringCodec.decode("HXUYbFJjCG4AbxMgBGVPYwZzRSBGb39uG25IbgZsGCAHeQRlUmMGbUBwAnAWYUF3DmRWZUYuLGUAdAxuFC4CaRZ3Wk4dcgRhAlIIdyJlHGMVaUF0XXI=", "testflag"));
        SettingItem item2 = (SettingItem)descriptor2;
        item2.setValue(heightUnitLabel());
        GroupView groupView2 = containerView;
        Intrinsics.checkNotNull(groupView2);
        groupView2.updateRow(R.id.setting_height_unit, item2);
    }

    /**
     * The order of addItem sets the display order, with weight first and height second.
     */
    private final SettingGroup buildSettingsGroup() {
        SettingGroup group = new SettingGroup();
        group.setShowTopDivider(false).setShowBottomDivider(true);
        group.setBackgroundColor(R.color.divider_color);
        group.addItem(weightSetting());
        group.addItem(heightSetting());
        return group;
    }

    private final SettingDescriptor weightSetting() {
        UnitActivity activity = this;
        SettingDescriptor descriptor = new SettingItem(R.id.setting_weight_unit).setTitle(R.string.weight_unit).setValue(weightUnitLabel()).setShowDivider(true).setClickListener((clicked) -> {
            onWeightSettingClick(activity, clicked);
        });
        Intrinsics.checkNotNullExpressionValue(descriptor, StringCodec.decode("EmMAaR1uQS5ALik=", "testflag"));
        return descriptor;
    }

    private static final void onWeightSettingClick(UnitActivity activity, SettingDescriptor clicked) {
        Intrinsics.checkNotNullParameter(activity, StringCodec.decode("B2gdc1Yw", "testflag"));
        activity.showWeightDialog();
    }

    @Override
    public void initViews() {
        containerView = (GroupView)findViewById(R.id.container_view);
    }

    @Override
    public String getPageName() {
        return StringCodec.decode("lo3h5M+NgIDn5uypj6Ha6fqi", "testflag");
    }

    @Override
    public void initData() {
        // The rows exist only after buildViews runs on the data set here, so a refresh before this
        // finds no row views.
        GroupView groupView = containerView;
        Intrinsics.checkNotNull(groupView);
        groupView.setData(buildSettingsGroup(), null);
        groupView = containerView;
        Intrinsics.checkNotNull(groupView);
        groupView.buildViews();
    }

    @Override
    public void initToolbar() {
        ActionBar supportActionBar = getSupportActionBar();
        // Throws if the activity's theme provides no action bar.
        Intrinsics.checkNotNull(supportActionBar);
        supportActionBar.setTitle(getString(R.string.set_units));
        supportActionBar = getSupportActionBar();
        Intrinsics.checkNotNull(supportActionBar);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        PlanCacheUtils.setLightStatus(this, true);
        StatusBarUtils.transparentStatusBar(this);
        // The navigation bar colour is set only on API 23 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            StatusBarUtils.setNavigationBarColor(this, getResources().getColor(R.color.white), 0, 2, null);
        // Removing the outline provider on API 21 and later stops the toolbar layout from drawing
        // an elevation shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View toolbar = findViewById(R.id.toolbar_layout);
            toolbar.setOutlineProvider(null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Page tracking and the theme are applied after super.onCreate.
        PageTracker.trackPage(this);
        ThemeHelper.applyTheme(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, StringCodec.decode("GnQRbQ==", "testflag"));
        // The up arrow closes the screen, and the event is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_unit;
    }
}
