/*
 * Hosts three child fragments (home, BMI, settings) under a bottom navigation bar and switches
 * between them by tab code. onCreate takes currentTab from the arguments or saved state.
 * onViewCreated then sets the icons, wires the navigation listener and loads or recovers the
 * children. A tap calls selectTab, then commitTabChange, which shows the child for currentTab and
 * hides the one for lastTab. It then posts a TabChangedEvent, logs analytics and asks
 * TabSwitchHelper whether to show something. currentTab and lastTab are the shared state, and
 * lastTab stops a repeated tap from committing twice. View lookups go through a per-fragment cache
 * that is cleared in onDestroyView.
 */
package alnono.loseweightappforwomen.womenworkoutathome.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obrobex.firebase_analytics.AnalyticsEvents;

import java.util.HashMap;

import alnono.loseweightappforwomen.womenworkoutathome.R;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;

import unnamed.TabChangedEvent;
import unnamed.TabSwitchHelper;

// Tab codes: 2 report, 3 setting, 9 plan.
public final class HomeTabFragment extends SupportFragment {
    public static final Companion Companion = new Companion();
    /**
     * Filled by initFragments at firstIndex, reportIndex and settingIndex, which are 0, 1 and 2.
     */
    private final SupportFragment[] fragments = new SupportFragment[4];
    private final int firstIndex;
    private final int reportIndex;
    private final int settingIndex;
    /**
     * Tab code currently chosen; 9 when nothing else sets it.
     */
    private int currentTab;
    /**
     * Tab code last committed by commitTabChange; -1 until a tab is set.
     */
    private int lastTab;

    private HashMap<Integer, View> _$_findViewCache;

    public HomeTabFragment() {
        firstIndex = 0;
        reportIndex = 1;
        settingIndex = 2;
        lastTab = -1;
    }

    private final void selectTab(int mode) {
        currentTab = mode;
        commitTabChange();
    }

    /**
     * Returns true only when the tab actually changed. It refreshes icons and the selected item
     * but does not call commitTabChange directly.
     */
    public final boolean switchToPlan() {
        if (currentTab != 9) {
            currentTab = 9;
            updateTabIcons();
            return true;
        }
        return false;
    }

    /**
     * Codes other than 2, 3, 6 and 9 log nothing.
     */
    private final void logCurrentTab() {
        switch (currentTab) {
            case 2:
                AnalyticsEvents.logReportTab(getActivity());
                break;
            case 3:
                AnalyticsEvents.logSettingTab(getActivity());
                break;
            case 6:
                AnalyticsEvents.logTabSix(getActivity());
                break;
            case 9:
                AnalyticsEvents.logPlanTab(getActivity());
                break;
        }
    }

    /**
     * Tab codes map to array slots: 2 to reportIndex, 3 to settingIndex, and 9, -1 or any other
     * code to firstIndex. For example, going from 9 to 2 shows fragments[1] and hides
     * fragments[0]. An unknown currentTab shows nothing but still posts the event and becomes
     * lastTab.
     */
    private final void commitTabChange() {
        if (lastTab == currentTab) {
            return;
        }

        int lastIndex = firstIndex;
        if (lastTab == 2) {
            lastIndex = reportIndex;
        } else if (lastTab == 3) {
            lastIndex = settingIndex;
        }

        switch (currentTab) {
            case 2:
                showHideFragment(fragments[reportIndex], fragments[lastIndex]);
                break;
            case 3:
                showHideFragment(fragments[settingIndex], fragments[lastIndex]);
                break;
            case 9:
                showHideFragment(fragments[firstIndex], fragments[lastIndex]);
                break;
        }

        EventBus.getDefault().post(new TabChangedEvent(currentTab));
        // Updated only after the switch, so the next call hides the child that is now visible.
        lastTab = currentTab;
        logCurrentTab();
        // The helper's callback decides whether to show anything; it shows "1" only when state is
        // true.
        TabSwitchHelper.getInstance().request(getActivity(), state -> {
            if (state) {
                TabSwitchHelper.show(getActivity(), "1");
            }
        });
    }

    /**
     * Ignored while the fragment is not attached, because updateTabIcons needs the view.
     */
    public final void setTab(int mode) {
        if (!isAdded()) {
            return;
        }
        currentTab = mode;
        updateTabIcons();
    }

    /**
     * If a HomeFragment child already exists, as after recreation, the existing children are
     * reused rather than loading a second set. Otherwise the child first made visible follows
     * currentTab: 2 selects the BMI child, 3 selects settings, anything else selects home.
     */
    private final void initFragments() {
        HomeFragment homeFragment = findChildFragment(HomeFragment.class);
        if (homeFragment == null) {
            fragments[firstIndex] = new HomeFragment();
            fragments[reportIndex] = new BmiFragment();
            fragments[settingIndex] = new FragmentSetting();

            int index = firstIndex;
            if (currentTab == 2) {
                index = reportIndex;
            } else if (currentTab == 3) {
                index = settingIndex;
            }
            loadMultipleRootFragment(R.id.child_container, index, fragments[firstIndex], fragments[reportIndex], fragments[settingIndex]);
        } else {
            fragments[firstIndex] = homeFragment;
            fragments[reportIndex] = findChildFragment(BmiFragment.class);
            fragments[settingIndex] = findChildFragment(FragmentSetting.class);
        }
    }

    // Loads a drawable from the host activity, or null when it is not attached.
    private Drawable getDrawableOrNull(int drawableId) {
        Activity activity = getActivity();
        if (activity == null) {
            return null;
        }
        Resources resources = activity.getResources();
        return resources != null ? resources.getDrawable(drawableId) : null;
    }

    private final void setupNavigation() {
        // Menu items are looked up once here and captured by the listener below.
        final MenuItem planRef = ((BottomNavigationView) findCachedViewById(R.id.home_bottom_navigation)).getMenu().findItem(R.id.bottom_navigation_item_1);
        final MenuItem reportRef = ((BottomNavigationView) findCachedViewById(R.id.home_bottom_navigation)).getMenu().findItem(R.id.bottom_navigation_item_2);
        final MenuItem settingRef = ((BottomNavigationView) findCachedViewById(R.id.home_bottom_navigation)).getMenu().findItem(R.id.bottom_navigation_item_3);
        ((BottomNavigationView) findCachedViewById(R.id.home_bottom_navigation)).setOnNavigationItemSelectedListener(item -> {
            int itemId = item.getItemId();
            // Each branch sets all three icons, so no item keeps the icon it had under the
            // previous selection.
            if (itemId == R.id.bottom_navigation_item_1) {
                selectTab(9);
                planRef.setIcon(getDrawableOrNull(2131231175));
                reportRef.setIcon(getDrawableOrNull(2131231172));
                settingRef.setIcon(getDrawableOrNull(2131231170));
            } else if (itemId == R.id.bottom_navigation_item_2) {
                selectTab(2);
                reportRef.setIcon(getDrawableOrNull(2131231173));
                planRef.setIcon(getDrawableOrNull(2131231174));
                settingRef.setIcon(getDrawableOrNull(2131231170));
            } else if (itemId == R.id.bottom_navigation_item_3) {
                selectTab(3);
                settingRef.setIcon(getDrawableOrNull(2131231171));
                planRef.setIcon(getDrawableOrNull(2131231174));
                reportRef.setIcon(getDrawableOrNull(2131231172));
            }
            // Returning true lets the navigation view mark the tapped item as selected.
            return true;
        });
    }

    /**
     * Icons and selection are set before the listener is attached.
     */
    public final void refreshUi() {
        updateTabIcons();
        setupNavigation();
    }

    private final void updateTabIcons() {
        // Does nothing before attachment or before the navigation view exists.
        if (!isAdded() || findCachedViewById(R.id.home_bottom_navigation) == null) {
            return;
        }
        ((BottomNavigationView) findCachedViewById(R.id.home_bottom_navigation)).setItemIconTintList(null);
        MenuItem planItem = ((BottomNavigationView) findCachedViewById(R.id.home_bottom_navigation)).getMenu().findItem(R.id.bottom_navigation_item_1);
        MenuItem reportItem = ((BottomNavigationView) findCachedViewById(R.id.home_bottom_navigation)).getMenu().findItem(R.id.bottom_navigation_item_2);
        MenuItem settingItem = ((BottomNavigationView) findCachedViewById(R.id.home_bottom_navigation)).getMenu().findItem(R.id.bottom_navigation_item_3);

        // Stays on the first item for code 9 and for any code without a case.
        int menuId = R.id.bottom_navigation_item_1;
        switch (currentTab) {
            case 9:
                planItem.setIcon(getDrawableOrNull(2131231175));
                reportItem.setIcon(getDrawableOrNull(2131231172));
                settingItem.setIcon(getDrawableOrNull(2131231170));
                break;
            case 2:
                menuId = R.id.bottom_navigation_item_2;
                reportItem.setIcon(getDrawableOrNull(2131231173));
                planItem.setIcon(getDrawableOrNull(2131231174));
                settingItem.setIcon(getDrawableOrNull(2131231170));
                break;
            case 3:
                menuId = R.id.bottom_navigation_item_3;
                settingItem.setIcon(getDrawableOrNull(2131231171));
                planItem.setIcon(getDrawableOrNull(2131231174));
                reportItem.setIcon(getDrawableOrNull(2131231172));
                break;
        }
        BottomNavigationView navigation = (BottomNavigationView) findCachedViewById(R.id.home_bottom_navigation);
        if (navigation != null) {
            navigation.setSelectedItemId(menuId);
        }
    }

    public void clearViewCache() {
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }

    /**
     * Caches each found view by id. With no root view it returns null without caching. A lookup
     * that yields null is stored as null, so the next call looks it up again.
     */
    public View findCachedViewById(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap<>();
        }
        View view = _$_findViewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }

    /**
     * Arguments give currentTab, defaulting to 9, and it is logged only on a fresh start. Saved
     * state then overrides both fields; for example, a restore with Last_Tab 2 leaves lastTab 2,
     * so commitTabChange hides the BMI child first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            currentTab = arguments.getInt("DefaultTab", 9);
            if (savedInstanceState == null) {
                logCurrentTab();
            }
            lastTab = currentTab;
        }
        if (savedInstanceState != null) {
            currentTab = savedInstanceState.getInt("DefaultTab", 9);
            lastTab = savedInstanceState.getInt("Last_Tab", -1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131558614, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshUi();
        // refreshUi runs before the children exist; initFragments then loads or recovers them.
        initFragments();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("DefaultTab", currentTab);
        outState.putInt("Last_Tab", lastTab);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (currentTab == 2 && findChildFragment(BmiFragment.class) != null) {
            findChildFragment(BmiFragment.class).onActivityResult(requestCode, resultCode, data);
        }
        if (currentTab == 3 && findChildFragment(FragmentSetting.class) != null) {
            findChildFragment(FragmentSetting.class).onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * newInstance stores the default tab under "DefaultTab", which onCreate reads.
     */
    public static final class Companion {
        private Companion() {
        }

        public static HomeTabFragment newInstance(int defaultTab) {
            HomeTabFragment fragment = new HomeTabFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("DefaultTab", defaultTab);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

}
