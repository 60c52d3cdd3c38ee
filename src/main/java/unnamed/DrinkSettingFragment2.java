/*
 * Shows the drink reminder settings screen: a switch row that turns reminders on or off, and a
 * transparent toolbar with a back arrow. onCreateView inflates an RTL or LTR layout, onViewCreated
 * wires up the reminder row and the toolbar, and onDestroyView empties the id-to-view cache that
 * findView fills. Each toggle flips the stored reminder mode, updates the switch, logs the new
 * state and reschedules the alarm.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zaldadex.workout.waterplan.DrinkModelCenter;
import com.zaldadex.workout.waterplan.R;
import com.zaldadex.workout.waterplan.data.WaterPlanPref;
import com.obrobex.firebase_analytics.AppEvents;

import java.util.HashMap;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.e;

public final class DrinkSettingFragment2 extends e {
    /**
     * Created lazily by findView. It holds views of the current view hierarchy only, so it is
     * cleared whenever that hierarchy is destroyed.
     */
    private HashMap viewCache;

    private final void initReminderSetting(View rootView) {
        View findView = findView(R.id.status_bar_space_view);
        Intrinsics.checkNotNullExpressionValue(findView, "status_bar_space_view");
        ViewGroup.LayoutParams layoutParams = findView.getLayoutParams();
        SupportActivity supportActivity = (SupportActivity) this._mActivity;
        Intrinsics.checkNotNullExpressionValue(supportActivity, "_mActivity");
        // Sizes the spacer to the status bar height so the content below it starts under the
        // status bar.
        layoutParams.height = StatusBarUtils.getStatusBarHeight(supportActivity);
        ViewClickUtils.setClickAction((ConstraintLayout) findView(R.id.reminder_enable_setting), 0, new Function1() {
            public final void onToggle(ConstraintLayout it) {
                // Skips the toggle once the fragment is detached, because getContext would then be
                // null and the alarm could not be rescheduled.
                if (DrinkSettingFragment2.this.isAdded()) {
                    // Mode 0 becomes 2 and any other value becomes 0. For example, 2 gives 0 and 1
                    // also gives 0, so the switch, which is checked only for mode 2, reads off.
                    if (WaterPlanPref.INSTANCE.getReminderMode() == 0) {
                        WaterPlanPref.INSTANCE.setReminderMode(2);
                    } else {
                        WaterPlanPref.INSTANCE.setReminderMode(0);
                    }
                    SwitchCompat switchCompat = (SwitchCompat) DrinkSettingFragment2.this.findView(R.id.switch_btn);
                    Intrinsics.checkNotNullExpressionValue(switchCompat, "switch_btn");
                    switchCompat.setChecked(WaterPlanPref.INSTANCE.getReminderMode() == 2);
                    // Logs "on" or "off" from the switch just updated, which matches the stored
                    // mode.
                    AppEvents.logEvent(DrinkSettingFragment2.this.getContext(), "drink_reminder_click", ((SwitchCompat) DrinkSettingFragment2.this.findView(R.id.switch_btn)).isChecked() ? "on" : "off");
                    DrinkModelCenter.Companion companion = DrinkModelCenter.Companion;
                    Context context = DrinkSettingFragment2.this.getContext();
                    Intrinsics.checkNotNull(context);
                    Intrinsics.checkNotNullExpressionValue(context, "context!!");
                    // Rescheduled on every toggle, after the new mode has been stored.
                    companion.getInstance(context).getReminderManager().scheduleAlarm();
                }
            }

            @Override
            public Object invoke(Object o) {
                onToggle((ConstraintLayout) o);
                return kotlin.Unit.INSTANCE;
            }
        }, 1, (Object) null);
        SwitchCompat switchCompat = (SwitchCompat) findView(R.id.switch_btn);
        Intrinsics.checkNotNullExpressionValue(switchCompat, "switch_btn");
        // Sets the initial switch state from the stored mode; it is checked only for mode 2.
        switchCompat.setChecked(WaterPlanPref.INSTANCE.getReminderMode() == 2);
    }

    /**
     * Static accessor that the toolbar's click listener uses to reach the host activity.
     */
    public static final SupportActivity getHostActivity(DrinkSettingFragment2 $this) {
        return (SupportActivity) $this._mActivity;
    }

    /**
     * Installs the toolbar as the activity's action bar with an up arrow and a title, then makes
     * its background fully transparent with alpha 0.
     */
    private final void initToolbar() {
        ((AppCompatActivity) this._mActivity).setSupportActionBar((Toolbar) findView(R.id.setting_toolbar));
        AppCompatActivity activity = (AppCompatActivity) this._mActivity;
        Intrinsics.checkNotNullExpressionValue(activity, "_mActivity");
        ActionBar it = activity.getSupportActionBar();
        if (it != null) {
            it.setDisplayHomeAsUpEnabled(true);
        }
        AppCompatActivity activity2 = (AppCompatActivity) this._mActivity;
        Intrinsics.checkNotNullExpressionValue(activity2, "_mActivity");
        ActionBar actionBar = activity2.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.wt_setting_title);
        }
        Toolbar toolbar = (Toolbar) findView(R.id.setting_toolbar);
        Intrinsics.checkNotNullExpressionValue(toolbar, "setting_toolbar");
        Drawable background = toolbar.getBackground();
        Intrinsics.checkNotNullExpressionValue(background, "setting_toolbar.background");
        background.setAlpha(0);
        ((Toolbar) findView(R.id.setting_toolbar)).setTitle(R.string.wt_setting_title);
        ((Toolbar) findView(R.id.setting_toolbar)).setTitleTextColor(getResources().getColor(R.color.wp_drink_title_text_color));
        ((Toolbar) findView(R.id.setting_toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The back arrow behaves like the system back button.
                DrinkSettingFragment2.getHostActivity(DrinkSettingFragment2.this).onBackPressed();
            }
        });
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Looks up each id once and reuses the view. It returns null without caching when the fragment
     * has no view yet or no longer has one.
     */
    public View findView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            View findViewById = view2.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), findViewById);
            return findViewById;
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Context context = getContext();
        Intrinsics.checkNotNull(context);
        Intrinsics.checkNotNullExpressionValue(context, "context!!");
        // The layout is chosen by the device's layout direction, so both layouts must define the
        // ids used here.
        return inflater.inflate(DeviceUtils.isRtl(context) ? R.layout.wt_fragment_drink_setting_rtl_v1 : R.layout.wt_fragment_drink_setting_v1, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here keeps findView from handing out views of the destroyed hierarchy after a
        // new view is created.
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // getView already returns the inflated view here, so both setup calls can use findView.
        initReminderSetting(view);
        initToolbar();
    }
}
