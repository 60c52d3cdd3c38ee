/*
 * Shows one workout plan, chosen by the extra_workout intent value, as a list of days grouped into
 * weeks. Each week gets a header row carrying its completed-day count, and a final discover row
 * closes the list. A header view inflated from a stub fades out as the app bar collapses, while
 * the toolbar fades in. Tapping a day stores it as the current day and opens either the exercise
 * intro or the rest screen. The list is rebuilt on every resume. A level change event, or the
 * cancel button of the restart dialog, relaunches this activity with the workout id stored in
 * WorkoutPrefs.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.cylalor.explore.ui.DisSearchActivity;
import com.cylalor.explore.util.ExploreUtils;
import com.cylalor.thirtydaylib.base.BaseActivity;
import com.cylalor.thirtydaylib.vo.DiscoverItemVo;
import com.cylalor.thirtydaylib.vo.WeekVo;
import com.cylalor.workouthelper.vo.ActionGroup;
import com.obrobex.firebase_analytics.AppEvents;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import alnono.loseweightappforwomen.womenworkoutathome.R;
import alnono.loseweightappforwomen.womenworkoutathome.adapter.DisSearchAdapter;
import alnono.loseweightappforwomen.womenworkoutathome.adapter.binders.DiscoverItemBinder;
import alnono.loseweightappforwomen.womenworkoutathome.adapter.binders.ProgressItemBinder;
import alnono.loseweightappforwomen.womenworkoutathome.adapter.binders.WorkoutItemBinder;
import alnono.loseweightappforwomen.womenworkoutathome.utils.WindowUtilsKt;
import alnono.loseweightappforwomen.womenworkoutathome.viewhandler.WorkoutViewHandler;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ConfirmDialogFragment;
import unnamed.DayDescriptionHelper;
import unnamed.DefaultWorkoutPlan;
import unnamed.ExerciseLevelHelper;
import unnamed.ExploreWorkout;
import unnamed.IntroParams;
import unnamed.ItemClickListener;
import unnamed.LayoutHelper;
import unnamed.DiscoverListener;
import unnamed.LevelChangedEvent;
import unnamed.StatusBarUtils;
import unnamed.WorkoutDataHelper;
import unnamed.WorkoutPlan;
import unnamed.WorkoutPrefs;

public class PlanActivity extends BaseActivity implements ConfirmDialogFragment.ConfirmDialogListener {
    /**
     * Plan built in onCreate from the extra_workout id; the adapters, the scroll logic and
     * onResume all read it.
     */
    private WorkoutPlan workoutPlan;

    @BindView(R.id.planRecycleView)
    RecyclerView planRecyclerView;
    @BindView(R.id.viewStub)
    ViewStub viewStub;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    View immersiveView;
    private WorkoutViewHandler viewHandler;
    private MultiTypeAdapter multiTypeAdapter;
    private WorkoutItemBinder planBinder;
    private DiscoverItemBinder searchBinder;
    /**
     * Day index last scrolled to; it starts at 0, so a current index of 0 never triggers the
     * scroll in scrollToCurrentDay.
     */
    private int lastScrolledDay;
    private ConfirmDialogFragment restartDialog;

    /**
     * Adapter rows in order: a WeekVo header, then up to seven ActionGroup days, repeated, and
     * finally one DiscoverItemVo.
     */
    private List<Object> items = new ArrayList<>();

    /**
     * Maps workout ids 1 to 4 to event labels; any other id gives an empty string.
     */
    private String workoutTypeName(int workoutId) {
        String workout = "";
        switch (workoutId) {
            case 1:
                workout = "loseweight";
                break;
            case 2:
                workout = "buttlift";
                break;
            case 3:
                workout = "losebelly";
                break;
            case 4:
                workout = "buildmuscle";
                break;

        }

        return workout;
    }

    @Override
    public int V() {
        return com.cylalor.thirtydaylib.R.layout.v_plan;
    }

    @Override
    public String W() {
        return null;
    }

    @Override
    public void S() {
        // ButterKnife fills the @BindView fields; the stub then gets the simple-workout layout
        // that onCreate inflates.
        ButterKnife.bind(this);
        viewStub = findViewById(R.id.viewStub);
        viewStub.setLayoutResource(R.layout.v_simple_workout);
    }

    @Override
    public void Y() {
        appBarLayout.setExpanded(true, false);
    }

    @Override
    public void Z() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        StatusBarUtils.initStatusBar(this);
        WindowUtilsKt.setTransparentStatusBar(this, true);
        // Forwards every app bar offset change to onAppBarOffsetChanged to cross-fade the toolbar
        // and the header view.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> onAppBarOffsetChanged(appBarLayout, verticalOffset));

        if (getToolbar() != null) {
            // Posted so the margin is applied on a later pass of the UI thread rather than during
            // this call.
            getToolbar().post(() -> adjustStatusBarMargin());
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        // Without the extra_workout key there is no plan to show, so the activity closes before
        // any view setup or EventBus registration.
        if (!intent.hasExtra("extra_workout")) {
            finish();
            return;
        }

        int workoutId = intent.getIntExtra("extra_workout", 1);

        workoutPlan = new DefaultWorkoutPlan(workoutId, this);

        // The inflated stub becomes the header view; its listener routes the handler's callback to
        // onBackPressed.
        viewHandler = new WorkoutViewHandler(viewStub.inflate(), workoutPlan);
        viewHandler.setListener(() -> onBackPressed());

        getSupportActionBar().setTitle(WorkoutDataHelper.INSTANCE.getWorkoutTitle(this, workoutPlan.getWorkoutId()));

        setupAdapters();
        // Registration pairs with the unregister call in onDestroy and enables the
        // LevelChangedEvent subscriber.
        EventBus.getDefault().register(this);

        if (workoutPlan.getCompletedCount() == 0) {
            AppEvents.logEvent(this, "planbt_button_show", "");
        }
    }

    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Maps the offset to a ratio from 0 when expanded to 1 when fully collapsed, e.g. offset
        // -150 with a range of 300 gives 0.5. The toolbar's alpha follows the ratio and the
        // header's alpha is its complement.
        float offsetRatio = Math.abs(verticalOffset / (float) appBarLayout.getTotalScrollRange());
        getToolbar().setAlpha(offsetRatio);
        viewHandler.getView().setAlpha(1.0f - offsetRatio);
    }

    /**
     * Reads the platform status_bar_height dimension on Lollipop and later; below that, or when
     * the resource is absent, the margin added is 0.
     */
    private void adjustStatusBarMargin() {
        int statusBarHeight = 0;
        int resourceId;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if(resourceId > 0){
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        }

        if (getToolbar() != null) {
            WindowUtilsKt.addTopMargin(getToolbar(), statusBarHeight);
        }

    }


    /**
     * Appends rows to items without clearing it, so callers must start from an empty list. A
     * header is opened at every seventh day, labelled 1, 2, 3 and so on, and its day count is 7
     * except for a short last week. For example, 30 days give four full weeks and a last header at
     * i = 28 with 30 % 7 = 2 days.
     */
    private void buildDayItems() {
        List<ActionGroup> groups = workoutPlan.getIntervals();
        workoutPlan.getCurrentIndex();
        WeekVo weekVo = null;
        int weekVoCount = 0;
        for (int i = 0; i < groups.size(); i++) {
            if ( i % 7 == 0) {
                weekVo = new WeekVo("" + ++weekVoCount, (i + 7 > groups.size() ? groups.size() % 7 : 7), 0);
                items.add(weekVo);
            }

            ActionGroup p = groups.get(i);
            int workoutId = workoutPlan.getWorkoutId();
            long levelId = ExerciseLevelHelper.getLevelId(this, workoutId);
            int workoutProgress = DayDescriptionHelper.getDayProgress(this, levelId, i);

            // Only days whose progress is exactly 100 add to the current week's completed count.
            if (workoutProgress == 100) {
                weekVo.setCompleteDays(weekVo.getCompleteDays() + 1);
            }

            items.add(p);
        }

        // The discover row always goes last, after every day row.
        items.add(new DiscoverItemVo());
    }

    private void onWorkoutClicked(ActionGroup actionGroup, int pos) {
        int nextDay = 0;
        // A day named "5" becomes index 4; a name with non-digit characters leaves the index at 0.
        if (TextUtils.isDigitsOnly(actionGroup.name)) {
            nextDay = Integer.parseInt(actionGroup.name) - 1;
        }

        WorkoutPrefs.setCurrentDay(this, nextDay);
        // A day with actions opens the exercise intro with a single ExploreWorkout for that day. A
        // day with no actions, or a null action list, opens the rest screen instead.
        if (actionGroup.actions != null && actionGroup.actions.size() != 0) {
            ExploreWorkout w = new ExploreWorkout();
            w.setLevelId(ExerciseLevelHelper.getLevelId(this, workoutPlan.getWorkoutId()));
            w.setDayIndex(nextDay);
            w.setType(1);
            w.setCategory(0);
            w.setCover(WorkoutDataHelper.INSTANCE.getCover(this, w.getId()));
            w.setName(WorkoutDataHelper.INSTANCE.getTitle(this, workoutPlan.getWorkoutId(), nextDay));
            w.setIcon(ExploreUtils.getIcon(this, ExerciseLevelHelper.getLevelIconRes(workoutPlan.getWorkoutId())));
            IntroParams introParams = new IntroParams();
            introParams.title = WorkoutDataHelper.INSTANCE.getWorkoutTitle(this, workoutPlan.getWorkoutId());
            introParams.workoutDataList.add(w);
            LWActionIntroActivity.launch(this, 0, introParams, 1, "");
        } else {
            ExploreWorkout w = new ExploreWorkout();
            w.setLevelId(ExerciseLevelHelper.getLevelId(this, workoutPlan.getWorkoutId()));
            w.setDayIndex(nextDay);
            LWActionIntroRestActivity.Companion.launch(this, w);
        }
    }

    private void setupAdapters() {
        int workoutLayout;
        int progressLayout;
        // Tablet layouts swap in the "_v" item layouts for both the day rows and the week headers.
        if (LayoutHelper.isTabletLayout(this)) {
            workoutLayout = R.layout.item_th_simple_workout_v;
            progressLayout = R.layout.item_th_progress_v;
        } else {
            workoutLayout = R.layout.item_th_simple_workout;
            progressLayout = R.layout.item_th_progress;
        }

        planBinder = new WorkoutItemBinder(workoutPlan, workoutLayout, new ItemClickListener<ActionGroup>() {
            @Override
            public void onItemClick(ActionGroup actionGroup, int pos) {
                onWorkoutClicked(actionGroup, pos);
            }

            @Override
            public void onItemViewClick(ActionGroup actionGroup, int pos, View clickedView) {

            }
        });

        searchBinder = new DiscoverItemBinder(alnono.loseweightappforwomen.womenworkoutathome.R.layout.item_plan_bottom, new DiscoverListener() {
            @Override
            public void onDiscoverClick() {
                AppEvents.logEvent(PlanActivity.this, "search_page_show", "2_planbottom");
                AppEvents.logEvent(PlanActivity.this, "planbt_button_click", "dis");
                DisSearchActivity.launch(PlanActivity.this, "", false, new HashMap(), new HashMap(), DisSearchAdapter.class);
            }

            @Override
            public void onFirstClick() {
                AppEvents.logEvent(PlanActivity.this, "planbt_button_click", "change_plan");
                Intent intent = new Intent(PlanActivity.this, ChangePlanActivity.class);
                startActivity(intent);
            }

            // Opens the confirmation dialog; its result comes back through onConfirm or onCancel
            // on this activity.
            @Override
            public void onRestartClick() {
                AppEvents.logEvent(PlanActivity.this, "planbt_button_click", "reset");
                restartDialog = new ConfirmDialogFragment();
                restartDialog.showDialog(getSupportFragmentManager(), android.R.id.content, "restartDialog");
            }
        });


        multiTypeAdapter = new MultiTypeAdapter();
        multiTypeAdapter.register(ActionGroup.class, planBinder);
        multiTypeAdapter.register(WeekVo.class, new ProgressItemBinder(progressLayout));

        // Rows are built here, before setItems, so the adapter starts with the full list.
        buildDayItems();
        multiTypeAdapter.register(DiscoverItemVo.class, searchBinder);
        multiTypeAdapter.setItems(items);

        planRecyclerView.setAdapter(multiTypeAdapter);
        planRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Must run after setLayoutManager, because scrollToCurrentDay casts the layout manager to
        // LinearLayoutManager.
        scrollToCurrentDay();
    }

    private void scrollToCurrentDay() {
        int currentIndex = workoutPlan.getCurrentIndex();
        // A current index of -1 collapses the app bar, stacks the list from the end and scrolls to
        // the last row. It records the day count as the last scrolled day.
        if (currentIndex == -1) {
            appBarLayout.setExpanded(false);
            ((LinearLayoutManager) planRecyclerView.getLayoutManager()).setStackFromEnd(true);
            planRecyclerView.scrollToPosition(multiTypeAdapter.getItemCount() - 1);
            lastScrolledDay = workoutPlan.getIntervals().size();
            return;
        }

        if (lastScrolledDay != currentIndex && planRecyclerView != null) {
            // Shift the day index by the week header rows that precede it in the list.
            int newCurrentItem = currentIndex + 1;
            // extraWeekVoCount is ceil((currentIndex + 1) / 7). For currentIndex 8 that is 2, so
            // the target is 8 + 2 - 1 = 9. For currentIndex 6 it is 1, so the target is 6 + 1 - 1
            // = 6.
            int extraWeekVoCount = (newCurrentItem % 7 == 0 ? newCurrentItem / 7 : newCurrentItem / 7 + 1);
            newCurrentItem = currentIndex + extraWeekVoCount;
            newCurrentItem = (newCurrentItem > 0 ? newCurrentItem - 1 : newCurrentItem);

            // When the target lies within the last five rows, the app bar is collapsed so those
            // rows have room on screen.
            if (newCurrentItem > multiTypeAdapter.getItemCount() - 5) {
                appBarLayout.setExpanded(false);
            }

            ((LinearLayoutManager) planRecyclerView.getLayoutManager()).scrollToPositionWithOffset(newCurrentItem, 0);
            lastScrolledDay = currentIndex;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(LevelChangedEvent event) {
        // The new workout id comes from WorkoutPrefs, while the old one comes from the current
        // plan; both feed a label such as loseweight_losebelly.
        int workoutId = WorkoutPrefs.getWorkoutId(this);

        String from = workoutTypeName(workoutPlan.getWorkoutId());
        String to = workoutTypeName(workoutId);
        String name = from + "_" + to;

        AppEvents.logEvent(PlanActivity.this, "planbt_change_set", name);

        Intent intent = new Intent(this, PlanActivity.class);
        intent.putExtra("extra_workout", workoutId);
        startActivity(intent);
        // The activity restarts itself with the new id and closes, so the old plan's screen does
        // not stay on the back stack.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The plan and the header are reloaded first, so the rebuilt rows show current progress.
        // items is cleared before rebuilding, because buildDayItems only appends and the rows
        // built in setupAdapters would otherwise repeat.
        workoutPlan.reload();
        viewHandler.refresh();
        items.clear();
        buildDayItems();
        multiTypeAdapter.setItems(items);
        multiTypeAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
        // Resets the stored level id to the level of the stored workout, then relaunches this
        // activity with that workout and finishes.
        AppEvents.logEvent(PlanActivity.this, "planbt_reset_set", "");

        WorkoutPrefs.setLevelId(this, ExerciseLevelHelper.getLevelId(this, WorkoutPrefs.getWorkoutId(this)));
        int workoutId = WorkoutPrefs.getWorkoutId(this);
        Intent intent = new Intent(this, PlanActivity.class);
        intent.putExtra("extra_workout", workoutId);
        startActivity(intent);
        finish();
    }
}
