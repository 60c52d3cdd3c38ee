/*
 * Shows the intro screen for one workout taken from the list passed in the launch intent, and
 * steers the start button through unlock, download and ad steps into the exercise screen.
 * findViews reads the intent extras, picks the workout and inflates one of two layouts depending
 * on whether WorkoutRules marks it special; initData relies on that state to bind the header,
 * check whether the workout is downloaded, fill the action list and set the button state. Two
 * background threads fetch the header section and related workouts, then post back to the UI
 * thread, where showActions rebuilds the RecyclerView. startExercise opens ActionActivity with the
 * loaded details and closes this screen.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.zj.lib.guidetips.GuideTipsVo;
import com.cylalor.explore.module.DetailLink;
import com.cylalor.explore.util.ExploreLogger;
import com.cylalor.explore.util.ImageLoader;
import com.cylalor.explore.util.ImageViewUtils;
import com.cylalor.explore.util.LanguageUtils;
import com.cylalor.thirtydaylib.base.BaseActivity;
import com.cylalor.thirtydaylib.vo.ExerciseProgressVo;
import com.cylalor.thirtydaylib.vo.WorkoutStartVo;
import com.cylalor.workouthelper.WorkoutHelper;
import com.cylalor.workouthelper.vo.ActionInfoVo;
import com.cylalor.workouthelper.vo.ActionListVo;
import com.cylalor.workouthelper.vo.WorkoutVo;
import com.obrobex.firebase_analytics.AnalyticsLogger;
import com.obrobex.firebase_analytics.EventLogger;
import com.obrobex.firebase_analytics.WorkoutAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import alnono.loseweightappforwomen.womenworkoutathome.R;
import alnono.loseweightappforwomen.womenworkoutathome.adapter.binders.StringBinder;
import alnono.loseweightappforwomen.womenworkoutathome.adapter.binders.ActionItemBinder;
import alnono.loseweightappforwomen.womenworkoutathome.adapter.binders.ExerciseBinder;
import alnono.loseweightappforwomen.womenworkoutathome.adapter.binders.WorkoutDataBinder;
import alnono.loseweightappforwomen.womenworkoutathome.iap.PayActivity;
import alnono.loseweightappforwomen.womenworkoutathome.utils.SettingsHelper;
import alnono.loseweightappforwomen.womenworkoutathome.utils.ViewUtils;
import alnono.loseweightappforwomen.womenworkoutathome.utils.UserConfig;
import alnono.loseweightappforwomen.womenworkoutathome.utils.abtest.AbTestConfig;
import alnono.loseweightappforwomen.womenworkoutathome.viewhandler.WorkoutViewHandler;
import alnono.loseweightappforwomen.womenworkoutathome.views.SelectTounchCoordinatorLayout;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppState;
import unnamed.WorkoutSection;
import unnamed.StatusBarUtil;
import unnamed.UserState;
import unnamed.ExerciseHistory;
import unnamed.ProgressHelper;
import unnamed.UnlockAdHelper;
import unnamed.RewardAdHelper;
import unnamed.PayResultEvent;
import unnamed.InterstitialAdHelper;
import unnamed.FeatureGate;
import unnamed.Workout;
import unnamed.WorkoutData;
import unnamed.WorkoutRecorder;
import unnamed.WorkoutRules;
import unnamed.ActionRepository;
import unnamed.DownloadTask;
import unnamed.WorkoutLoadTask;
import unnamed.LayoutHelper;
import unnamed.AccessHelper;
import unnamed.ResourceHelper;
import unnamed.WorkoutController;

public class LWActionIntroActivityV2 extends BaseActivity {


    /**
     * Workout list from the launch intent; currentWorkout is its entry at positionInList, and it
     * also supplies a fallback icon URL and is passed on in the start config.
     */
    private WorkoutData workoutData;
    /**
     * Index into workoutData.workouts; defaults to 0 when the extra is absent.
     */
    private int positionInList;
    //来自哪里
    private int pageTag;
    /**
     * Destroyed and cleared in onDestroy.
     */
    WorkoutController pendingTask;
    /**
     * 布局文件
     */
    private ViewStub viewStub;
    private RecyclerView recyclerView;
    /**
     * Created lazily on the first showActions call; its null state is what separates the first
     * build from later refreshes.
     */
    private MultiTypeAdapter multiTypeAdapter;


    /**
     * The workout shown on this screen. Most methods dereference it without a check, so they are
     * only reached after findViews has set it and initData has confirmed it has a title.
     */
    private Workout currentWorkout;
    private DownloadTask downloadTask;
    private WorkoutLoadTask loadTask;
    /**
     * Drives the start button. The code uses state 3 when an unlock is needed, 1 when a download
     * is needed, 2 once a download begins and 0 otherwise.
     */
    private WorkoutViewHandler progressHandler;
    /**
     * Never null after findViews, because a missing extra becomes an empty string; it is appended
     * to analytics labels.
     */
    private String fromSource;
    /**
     * Kept so later showActions calls can hand it new workout details and guide tips without
     * rebuilding the adapter.
     */
    private ActionItemBinder actionItemBinder;
    // 是否广告开启
    private boolean adEnabled;
    // 广告是否显示中
    private boolean adShowing;
    /**
     * Compared as the literal 100 in onActivityResult rather than through this field.
     */
    private final int requestCode = 100;
    // 是否为开始运动而加载中
    private boolean isStartingExercise = false;

    /**
     * Action list and maps for the workout. If still null, showActions builds it from the
     * placeholder actions. startExercise will not run until its guide-tips map is non-null.
     */
    WorkoutVo workoutDetails;
    private AppBarLayout appBarLayout;
    private RelativeLayout contentLayout;
    private ImageView iconView;
    private TextView titleView;
    private TextView subtitleView;
    private ConstraintLayout headerLayout;
    private SelectTounchCoordinatorLayout touchCoordinatorLayout;
    private ImageView backButton;
    View footerView;
    private ImageView thumbnailView;
    private RelativeLayout listContainer;
    private View headerView;
    private TextView linkView;
    /**
     * Cached result of isDisabledWorkout, used to pick how a missing thumbnail is hidden and where
     * the subtitle text comes from.
     */
    private boolean isDisWorkout = false;
    /**
     * Reported with every back action through ExploreLogger.logBack: 1 at start, 5 when the
     * workout was already downloaded, 4 once a download is started.
     */
    int startState = 1;
    private boolean isIntroShown = false;

    /**
     * Set first thing in onDestroy; public so code holding this activity can see it has been torn
     * down.
     */
    public boolean isDestroyed = false;

    /**
     * Recomputed by updateUnlockState and cleared by onUnlockSuccess; it takes priority over
     * needDownload when choosing the button state.
     */
    boolean needUnlock = false;

    /**
     * Set by prepareWorkoutState from WorkoutHelper's download check; onUnlockSuccess uses it to
     * choose between downloading and starting.
     */
    boolean needDownload = false;

    /**
     * When true, the list shows at most the first four actions, followed by a single string row if
     * more exist.
     */
    boolean showLimitedItems = true;
    private boolean isLoading = false;

    // 是否暂停状态
    private boolean isPaused = false;

    /**
     * Stays 0 if the platform dimension cannot be found; it is used for the toolbar margins and
     * the list's bottom padding.
     */
    private int statusBarHeight = 0;

    private boolean isPendingResume = false;

    /**
     * Released and set to null in finish or onDestroy when ads are disabled; onUnlockClick returns
     * early once it is null.
     */
    private UnlockAdHelper unlockHelper = new UnlockAdHelper();

    /**
     * Related workouts row, always added as the last list item. Its workouts are filled by the
     * loadWorkoutDetails thread.
     */
    private WorkoutData footerData = new WorkoutData();
    /**
     * Header section row, shown first when the workout has a tip or a non-empty subtitle. Its
     * items are filled by the loadActionItems thread.
     */
    private WorkoutSection headerItem = new WorkoutSection(new ArrayList<>());

    /**
     * Checks are tried in order. If ads are enabled and the workout is not special, an
     * interstitial is shown. New users and trial users start straight away. Otherwise an
     * interstitial is shown only when AppState asks for one, one has already been allowed before
     * and none is showing. Example: on the first pass interstitialShown is false, so the exercise
     * starts directly and the flag becomes true; a later pass with needInterstitial set shows the
     * ad.
     */
    final void checkAdAndStart() {
        if (adEnabled && !WorkoutRules.instance.isSpecialWorkout(currentWorkout.getId())) {
            showInterstitialThenStart();
        } else if (UserState.get().isNewUser){
            startExerciseSafely();
        }else if (UserState.get().isTrialUser) {
            startExerciseSafely();
        } else {
            boolean show = AppState.get(this).needInterstitial && AppState.interstitialShown;
            if (show && !adShowing) {
                showInterstitialThenStart();
            }else {
                startExerciseSafely();
            }
            // Set after the decision, so the pass that first sets it never shows the ad itself.
            AppState.interstitialShown = true;
        }
    }

    /**
     * Begins downloading the workout's files and moves the button to its downloading state. It
     * returns early while a download is in progress, so repeated taps cannot start a second task.
     */
    final void startDownload() {
        // 正在下载
        if (progressHandler != null && progressHandler.isDownloading()) {
            return;
        }

        if (currentWorkout != null) {
            ExploreLogger.logDownload(this, currentWorkout.getId());
        }
        if (progressHandler != null) {
            progressHandler.setButtonState(2);
        }
        startState = 4;

        if (isFaLanguage()) {
            EventLogger.log(this, "explore_download_persian", "");
        }

        // Logged only for workouts that WorkoutRules does not mark special, with the label built
        // as id_source.
        if (!isDisabledWorkout()) {
            EventLogger.log(
                    this,
                    "dis_workout_download",
                    currentWorkout.getId() + "_" + fromSource);
        }

        final long startTime = System.currentTimeMillis();

        // The task is stored so onDestroy can cancel it. The listener receives this activity and
        // the start time taken just above.
        downloadTask = WorkoutHelper.getInstance().downloadWorkout(this, currentWorkout.getId());
        downloadTask.setListener(new DownloadListener(this, startTime));
    }

    /**
     * Only special workouts have a stored progress; every other workout, or a special one with no
     * record, yields 0.
     */
    private int getWorkoutProgress() {
        int progress = 0;
        if (WorkoutRules.instance.isSpecialWorkout(currentWorkout.getId())) {
            ExerciseProgressVo vo =
                    ProgressHelper.getProgress(
                            this, currentWorkout.getId(), currentWorkout.getIndex(), 1000);
            if (vo == null) {
                progress = 0;
            } else {
                progress = vo.getProgress();
            }
        }
        return progress;
    }

    private int getTotalProgress() {
        // Reads workoutDetails without a null check, so it must run only after the details exist.
        return ProgressHelper.getTotalProgress(this, workoutDetails.getActions(), false);
    }

    private void initViewHandler() {
        if (currentWorkout == null) {
            return;
        }

        // Built after prepareWorkoutState in initData, so the earlier synchronous steps there must
        // not touch progressHandler.
        progressHandler =
                new WorkoutViewHandler(
                        this, getWorkoutProgress(), listContainer, new ViewHandlerCallback(this));
    }

    /**
     * Expands the app bar, shows the big header and makes the status bar translucent. The back
     * button here logs the tap and the current startState before calling back().
     */
    private void showIntroContent() {
        this.appBarLayout.setExpanded(true, false);
        this.headerLayout.setVisibility(View.VISIBLE);
        contentLayout.setBackgroundColor(getResources().getColor(2131100099));
        StatusBarUtil.setTranslucent(this);
        this.isIntroShown = true;
        backButton.setOnClickListener(
                view -> {
                    EventLogger.log(
                            LWActionIntroActivityV2.this,
                            "action_intro_start",
                            "点击返回左上角");
                    if (currentWorkout != null) {
                        ExploreLogger.logBack(
                                LWActionIntroActivityV2.this,
                                currentWorkout.getId(),
                                startState);
                    }
                    back();
                });
        this.appBarLayout.addOnOffsetChangedListener(
                (AppBarLayout.OnOffsetChangedListener)
                        (appBarLayout, vOffset) -> {
                            // Collapse ratio: for example, an offset of -150 on a 300 px scroll
                            // range gives 0.5, so the toolbar and header are each half visible. At
                            // full collapse the toolbar is opaque and the header is hidden.
                            float alpha = Math.abs(1f * vOffset / appBarLayout.getTotalScrollRange());
                            this.toolbar.setAlpha(alpha);
                            headerLayout.setAlpha(1 - alpha);
                        });

    }

    /**
     * Collapsed layout without the header; the back button loses its handler and the start button
     * is reset to state 0, which needs progressHandler to exist.
     */
    private void showNormalContent() {
        this.appBarLayout.setExpanded(false, false);
        this.headerLayout.setVisibility(View.GONE);
        contentLayout.setBackgroundColor(getResources().getColor(2131099739));
        toolbar.setBackgroundResource(2131099739);
        this.toolbar.setTitleTextColor(getResources().getColor(2131100099));
        this.backButton.setOnClickListener(null);
        progressHandler.setButtonState(0);
    }

    /**
     * Returns true exactly when WorkoutRules marks the id special. Callers that log "dis_" events
     * do so only when this returns false.
     */
    final boolean isDisabledWorkout() {
        long id = currentWorkout.getId();
        return WorkoutRules.instance.isSpecialWorkout(id);
    }

    /**
     * Compares the app language with the "fa" code, ignoring case; used only to add an extra
     * download event.
     */
    final boolean isFaLanguage() {
        return LanguageUtils.getInstance()
                .getLanguage(LWActionIntroActivityV2.this)
                .equalsIgnoreCase("fa");
    }

    /**
     * Fetches related workouts on a worker thread and stores them in footerData before posting the
     * list rebuild. Because it runs in both branches of prepareWorkoutState, the footer always
     * gets filled in.
     */
    private void loadWorkoutDetails() {
        Thread thread =
                new Thread(
                        () -> {
                            List<Workout> workouts =
                                    ActionRepository.instance.getRelated(this, currentWorkout);
                            footerData.workouts = workouts;
                            runOnUiThread(
                                    () -> {
                                        // With no details yet, non-special workouts get four empty
                                        // placeholder rows and special workouts an empty list, so
                                        // the rebuild still shows the header and footer.
                                        if (workoutDetails == null) {
                                            List<ActionListVo> actions = new ArrayList<>();
                                            if (!WorkoutRules.instance.isSpecialWorkout(
                                                    currentWorkout.getId())) {
                                                for (int i = 0; i < 4; i++) {
                                                    ActionListVo action = new ActionListVo();
                                                    actions.add(action);
                                                }
                                            }
                                            showActions(actions, null, null);
                                        } else {
                                            showActions(workoutDetails.getActions(), workoutDetails.getActionInfoMap(), workoutDetails.getGuideTipsMap());
                                        }
                                    });
                        });
        thread.start();
    }

    /**
     * Fills the header section on a worker thread. Special workouts get a fixed id list built from
     * their workout id and length; every other workout asks the repository for its section items.
     */
    final void loadActionItems() {
        Thread thread =
                new Thread(
                        () -> {
                            List<WorkoutData> workouts = null;
                            if (WorkoutRules.instance.isSpecialWorkout(
                                    currentWorkout.getId())) {
                                List<Long> ids = new ArrayList<>();
                                long wid = currentWorkout.getId();
                                // Ids 126 to 129 each map to three fixed entries. Any other
                                // special id adds only the duration-based entry below.
                                if (wid == 126) {
                                    ids.add(392L);
                                    ids.add(380L);
                                    ids.add(385L);
                                } else if (wid == 127) {
                                    ids.add(393L);
                                    ids.add(382L);
                                    ids.add(385L);
                                } else if (wid == 128) {
                                    ids.add(392L);
                                    ids.add(381L);
                                    ids.add(385L);
                                } else if (wid == 129) {
                                    ids.add(394L);
                                    ids.add(380L);
                                    ids.add(385L);
                                }
                                // Seconds become whole minutes by integer division. Under 2
                                // minutes, 2 to 6, 7 to 14 and 15 or more each pick one entry; for
                                // example, 600 s becomes 10, which falls in the 7 to 14 bucket.
                                int duration = (int) (currentWorkout.getDuration() / 60);
                                if (duration < 2) {
                                    ids.add(388L);
                                } else if (duration >= 2 && duration < 7) {
                                    ids.add(389L);
                                } else if (duration >= 7 && duration < 15) {
                                    ids.add(390L);
                                } else {
                                    ids.add(391L);
                                }
                                workouts = ActionRepository.instance.getWorkoutsByIds(this, ids);
                            } else {
                                workouts = ActionRepository.instance.getWorkoutsFor(this, currentWorkout);
                            }
                            // Set on the worker thread before the UI post, so the rebuild that
                            // follows already sees the new items.
                            headerItem.setItems(workouts);
                            runOnUiThread(
                                    () -> {
                                        if (workoutDetails == null) {
                                            List<ActionListVo> actions = new ArrayList<>();
                                            if (!WorkoutRules.instance.isSpecialWorkout(
                                                    currentWorkout.getId())) {
                                                for (int i = 0; i < 4; i++) {
                                                    ActionListVo action = new ActionListVo();
                                                    actions.add(action);
                                                }
                                            }
                                            showActions(actions, null, null);
                                        } else {
                                            showActions(workoutDetails.getActions(), workoutDetails.getActionInfoMap(), workoutDetails.getGuideTipsMap());
                                        }
                                    });
                        });
        thread.start();
    }

    /**
     * Loads the already downloaded workout for this id and index. The listener receives this
     * activity, and onDestroy cancels the task.
     */
    final void startWorkoutTask() {
        if (currentWorkout == null) {
            return;
        }

        loadTask = WorkoutHelper.getInstance().loadWorkout(this, currentWorkout.getId(), currentWorkout.getIndex());
        loadTask.setListener(new WorkoutLoadListener(this));
    }

    /**
     * Wraps startExercise so an exception from a callback path is printed rather than thrown.
     */
    private void startExerciseSafely() {
        try {
            startExercise();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears every view in the unlock overlay container; back() treats an empty container as no
     * overlay being shown.
     */
    final void removeUnlockView() {
        FrameLayout container = findViewById(R.id.action_intro_unlock_containers);
        container.removeAllViews();
    }

    /**
     * Sends the start analytics. The seven-day label wins over the new-user label, and A/B labels
     * are sent only when non-empty after the config fetch.
     */
    private void logExerciseStart() {
        if (UserState.get().isSevenDayUser) {
            AnalyticsLogger.log(
                    this,
                    "exercise_start_7d",
                    "" + currentWorkout.getId() + "-" + currentWorkout.getIndex());
        } else if(UserState.get().isNewUser){
            AnalyticsLogger.log(
                    this,
                    "exercise_start_new_user",
                    "" + currentWorkout.getId() + "-" + currentWorkout.getIndex());
        }
        AbTestConfig.fetch();
        if (!"".equals(AbTestConfig.getGuideAb())) {
            AnalyticsLogger.log(this, "exercise_start_guide_ab", AbTestConfig.getGuideAb());
        }
        if (!"".equals(AbTestConfig.getDisSearchAb())) {
            AnalyticsLogger.log(this, "exercise_start_dis_search_ab", AbTestConfig.getDisSearchAb());
        }
        if (!"".equals(AbTestConfig.getRestPageAb())) {
            AnalyticsLogger.log(this, "exercise_start_rest_page_ab", AbTestConfig.getRestPageAb());
        }

        // The label is id_count_source, where count is the ExerciseHistory count plus one; for
        // example, id 42 with 2 prior entries from source "home" logs "42_3_home".
        if (!isDisabledWorkout()) {
            int actionCount =
                    ExerciseHistory.getCount(
                            this, currentWorkout.getId(), currentWorkout.getIndex());
            EventLogger.log(
                    this,
                    "dis_workout_startex",
                    "" + currentWorkout.getId() + "_" + (actionCount + 1) + "_" + fromSource);
        }
    }

    /**
     * Fixed difficulty and slot values for special ids 126 to 129; other ids are left unchanged.
     * It runs in initData before the header is bound.
     */
    private void applyWorkoutOverrides() {
        long id = currentWorkout.getId();

        if (id == 126) {
            currentWorkout.setDifficulty(7);
            currentWorkout.setSlot(1);
        } else if (id == 127) {
            currentWorkout.setDifficulty(1);
            currentWorkout.setSlot(2);
        } else if (id == 128) {
            currentWorkout.setDifficulty(0);
            currentWorkout.setSlot(1);
        } else if (id == 129) {
            currentWorkout.setDifficulty(7);
            currentWorkout.setSlot(3);
        }
    }

    /**
     * The callback passes whether the ad is showing. If it is not, the exercise starts now; if it
     * is, adShowing stays true and onResume starts the exercise after the ad closes.
     */
    private void showRewardAd() {
        RewardAdHelper.get().show(this, v -> {
            adShowing = v;
            if (!adShowing) {
                startExerciseSafely();
            }
        });
    }

    /**
     * Extra keys here must match the ones findViews reads. The list must be Serializable, since
     * findViews reads it back with getSerializableExtra.
     */
    public static void launch(Activity activity, int positionInList, WorkoutData list, int tag, String fromSource) {
        Intent intent = new Intent(activity, LWActionIntroActivityV2.class);
        intent.putExtra("workout_data", list);
        intent.putExtra("positionInWorkoutList", positionInList);
        intent.putExtra("extra_page_tag", tag);
        intent.putExtra("extra_from", fromSource);
        activity.startActivity(intent);
        activity.overridePendingTransition(2130772004, 2130772005);
    }

    /**
     * Appends "&lang=" plus the app language, so link.url is expected to already carry a query
     * string.
     */
    private static void openWorkoutLink(Context context, DetailLink link) {
        Intent intent = new Intent(context, WorkoutLinkActivity.class);
        intent.putExtra(
                "extra_url",
                new StringBuilder(link.url)
                        .append("&lang=")
                        .append(LanguageUtils.getInstance().getLanguage(context))
                        .toString());
        intent.putExtra("extra_url2", link.url2);
        context.startActivity(intent);
    }

    /**
     * Rebuilds the list rows: an optional header section, the actions (possibly limited to four),
     * a string row when actions were cut, and the related-workouts footer. A null action list is
     * ignored. The first call registers one binder per row type and attaches the adapter; later
     * calls update the action binder and swap every row.
     */
    final void showActions(List<ActionListVo> actions, Map<Integer, ActionInfoVo> actionInfos, Map<Integer, GuideTipsVo> guideTips) {

        if (actions == null) {
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        this.listContainer.setVisibility(View.VISIBLE);
        if (multiTypeAdapter == null) {
            multiTypeAdapter = new MultiTypeAdapter();
            // action item
            if (workoutDetails == null) {
                workoutDetails = new WorkoutVo(currentWorkout.getId(), actions, actionInfos, null);
            }
            int progress = 0;
            if (WorkoutRules.instance.isSpecialWorkout(currentWorkout.getId())) {
                // Converts the stored percentage into a count of completed actions. For example,
                // 33 percent of 7 actions gives 231 / 100.0 = 2.31, which rounds to 2. One more is
                // added when the header row will sit ahead of the actions.
                progress = (int) Math.round(getWorkoutProgress() * actions.size() / 100.0);
                if (!TextUtils.isEmpty(currentWorkout.getTip())
                        || !TextUtils.isEmpty(buildSubtitle(currentWorkout))) {
                    progress += 1;
                }
            }
            actionItemBinder =
                    new ActionItemBinder(
                            this,
                            2131558697,
                            workoutDetails,
                            guideTips,
                            progress,
                            new ActionItemListener(this));

            // Registered as a lifecycle observer so the binder receives this activity's lifecycle
            // events.
            getLifecycle().addObserver(actionItemBinder);
            multiTypeAdapter.register(ActionListVo.class, actionItemBinder);
            // header
            multiTypeAdapter.register(
                    WorkoutSection.class,
                    new ExerciseBinder(
                            currentWorkout.getId(),
                            (tipTv, subtitleTv) -> {
                                // With a tip, the tip text goes in the subtitle view and a fixed
                                // string in the tip view. Otherwise the built subtitle goes in the
                                // tip view and the subtitle view is hidden.
                                try {
                                    if(!TextUtils.isEmpty(currentWorkout.getTip())) {
                                        subtitleTv.setText(currentWorkout.getTip());
                                        tipTv.setText(2131820850);
                                    }else{
                                        tipTv.setText(buildSubtitle(currentWorkout));
                                        subtitleTv.setVisibility(View.GONE);
                                    }


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            },
                            new ItemRemoveListener(this)));
            multiTypeAdapter.register(WorkoutData.class, new WorkoutDataBinder(new WorkoutItemListener(this)));
            multiTypeAdapter.register(String.class, new StringBinder(new StringItemListener(this)));
            List<Object> items = new ArrayList<>();
            if(!TextUtils.isEmpty(currentWorkout.getTip())
                    || !TextUtils.isEmpty(buildSubtitle(currentWorkout))){
                items.add(headerItem);
            }
            if (showLimitedItems) {
                // Shows the first four actions, or every action if there are fewer than four.
                items.addAll(actions.subList(0, Math.min(4, actions.size())));
                if (actions.size() > 4) {
                    // Single string row added only when some actions were cut; StringBinder and
                    // its listener render it.
                    items.add("A");
                }
            } else {
                items.addAll(actions);
            }
            if (footerData != null) {
                items.add(footerData);
            }
            multiTypeAdapter.setItems(items);
            recyclerView.setAdapter(multiTypeAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        } else {
            // Later calls reuse the existing binders and only push the new details and guide tips
            // into the action binder.
            actionItemBinder.setWorkoutVo(workoutDetails);
            actionItemBinder.setGuideTipsMap(guideTips);
            List<Object> items = new ArrayList<>();
            if(!TextUtils.isEmpty(currentWorkout.getTip())
                    || !TextUtils.isEmpty(buildSubtitle(currentWorkout))){
                items.add(headerItem);
            }
            if (showLimitedItems) {
                items.addAll(actions.subList(0, Math.min(4, actions.size())));
                if (actions.size() > 4) {
                    items.add("A");
                }
            } else {
                items.addAll(actions);
            }
            if (footerData != null) {
                items.add(footerData);
            }

            // Item count is read before clearing so the removal notice covers every old row; a
            // full insert of the new rows follows.
            int count = multiTypeAdapter.getItemCount();
            multiTypeAdapter.getItems().clear();
            multiTypeAdapter.notifyItemRangeRemoved(0, count);
            multiTypeAdapter.setItems(items);
            multiTypeAdapter.notifyItemRangeInserted(0, items.size());
        }
    }

    /**
     * A successful interstitial only logs here; the start happens when onResume sees adShowing
     * set. If the interstitial fails, it falls back to the reward ad.
     */
    private void showInterstitialThenStart() {
        InterstitialAdHelper.get().show(this, success -> {
            adShowing = success;
            if (success) {
                AnalyticsLogger.log(this, "interstitial_start_exercise_start_show", "");
            } else {
                showRewardAd();
            }
        });

    }

    /**
     * Builds a line such as "<formatted minutes> • <extra info>", or "<formatted minutes> • 8
     * <label>" when there is no extra info. It returns an empty string for a null workout, and the
     * minutes part is left out when the duration is under 60 s.
     */
    private String buildSubtitle(
            Workout workout) {
        if (workout == null) {
            return "";
        }

        int min = 0;
        if (workout.getDuration() > 0) {
            // Seconds to whole minutes, for example 450 s becomes 7.
            min = workout.getDuration() / 60;
        }

        int actions = 0;
        // The action count stays 0 until workoutDetails exists, so an early call shows no action
        // count.
        if (workoutDetails != null) {
            actions = workoutDetails.getActions().size();
        }

        String subtitle = "";
        if (min > 0) {
            subtitle =
                    subtitle
                            .concat("")
                            .concat(getString(2131821253, "" + min));
        }

        if (!TextUtils.isEmpty(workout.getExtraInfo())) {
            if (!TextUtils.isEmpty(subtitle)) {
                subtitle = subtitle.concat(" • ");
            }
            subtitle = subtitle.concat("").concat(workout.getExtraInfo());
        } else if (actions > 0) {
            if (!TextUtils.isEmpty(subtitle)) {
                subtitle = subtitle.concat(" • ");
            }
            subtitle =
                    subtitle
                            .concat("")
                            .concat(actions + " ")
                            .concat(getString(2131821188));
        }
        return subtitle;
    }

    /**
     * Inflates the unlock overlay into its container and wires the unlock and remove-ads buttons.
     */
    final void showUnlockView() {
        EventLogger.log(this, "dis_unlockvideo_show", currentWorkout.getId() + "");
        getLayoutInflater()
                .inflate(
                        2131558628,
                        (ViewGroup) findViewById(R.id.action_intro_unlock_containers),
                        true);
        // A no-op listener so taps on the overlay do not fall through to the views beneath it.
        findViewById(R.id.action_intro_unlock_container)
                .setOnClickListener(view -> { /* ignore */ });
        findViewById(R.id.action_intro_unlock_button)
                .setOnClickListener(view -> onUnlockClick());
        findViewById(R.id.action_intro_unlock_close_button)
                .setOnClickListener(view -> onRemoveAdsClick());
    }

    /**
     * Closes the unlock overlay if one is showing; only when none is showing does the screen
     * finish, with its closing transition.
     */
    final void back() {
        FrameLayout container = findViewById(R.id.action_intro_unlock_containers);
        if (container.getChildCount() > 0) {
            removeUnlockView();
        } else {
            finish();
            overridePendingTransition(2130772003, 2130772006);
        }
    }

    /**
     * Fills the header title, images, subtitle and link for a workout; it returns false only for
     * null. It returns true early when the layout has no link view.
     */
    private boolean bindWorkoutInfo(Workout workout) {
        if (workout == null) {
            return false;
        }
        titleView.setText(workout.getTitle());
        // Posted because the line count is only known after layout; titles of three or more lines
        // drop to size 20.
        titleView.post(
                () -> {
                    if (titleView.getLineCount() >= 3) {
                        titleView.setTextSize(20);
                    }
                });
        try {
            thumbnailView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(workout.getThumbUrl())) {
                // With no thumbnail URL, special workouts collapse the image and others keep its
                // space.
                thumbnailView.setVisibility(isDisWorkout ? View.GONE : View.INVISIBLE);
            } else {
                ImageLoader.load(this, workout.getThumbUrl()).into(thumbnailView);
            }
            // Icon order: a lottie image if present; if there is no icon URL, the list's icon URL
            // or a bundled drawable; otherwise a local resource for special workouts or the remote
            // URL for the rest.
            if (workout.getLottie() != null) {
                ImageViewUtils.setImage(iconView, workout.getLottie(), 0f);

            } else {
                if (TextUtils.isEmpty(workout.getIconUrl())) {
                    if (TextUtils.isEmpty(workoutData.iconUrl)) {
                        ImageLoader.load(this, 2131231275)
                                .into(iconView);
                    } else {
                        ImageLoader.load(this, workoutData.iconUrl).into(iconView);
                    }
                } else {
                    if (isDisabledWorkout()) {
                        iconView.setImageResource(
                                ResourceHelper.getResId(WorkoutRules.instance.getIconRes(workout.getId())));
                    } else {
                        ImageLoader.load(this, workout.getIconUrl()).into(iconView);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isDisWorkout) {
            subtitleView.setText(buildSubtitle(workout));
        } else {
            subtitleView.setText(workout.getSubtitle());
        }

        if (linkView == null) {
            return true;
        }

        // The link text and the icon both open the detail link when one exists; otherwise the
        // icon's click handler is removed.
        if (workout.getDetailLink(this) != null) {
            linkView.setVisibility(View.VISIBLE);
            linkView.setOnClickListener(
                    view -> openWorkoutLink(LWActionIntroActivityV2.this, workout.getDetailLink(this)));
            iconView.setOnClickListener(
                    view -> openWorkoutLink(LWActionIntroActivityV2.this, workout.getDetailLink(this)));
        } else {
            linkView.setVisibility(View.GONE);
            iconView.setOnClickListener(null);
        }
        return true;
    }

    /**
     * Starts the workout only once and only after the details and guide tips exist. It opens
     * ActionActivity with a config built from this screen's intent data, starts RecordTask, logs
     * the start and closes this screen.
     */
    private void startExercise() {
        try {
            if (isStartingExercise) {
                return;
            }
            if (workoutDetails == null || workoutDetails.getGuideTipsMap() == null) {
                return;
            }
            isStartingExercise = true;
            WorkoutStartVo config = new WorkoutStartVo();
            config.setPositionInList(positionInList);
            config.setPageTag(pageTag);
            config.setWorkoutData(workoutData);
            config.setIndex(currentWorkout.getIndex());
            config.setWorkoutId(currentWorkout.getId());
            if (WorkoutRules.instance.isSpecialWorkout(currentWorkout.getId())) {
                // Special workouts set a shared settings tag before the exercise screen opens.
                SettingsHelper.instance.setTag("tag_level_pos");
            }
            ActionActivity.start(LWActionIntroActivityV2.this, workoutDetails, config);

            RecordTask task = new RecordTask(this);
            task.start();

            if (!isDisabledWorkout()) {
                ExploreLogger.logStart(this, currentWorkout.getId());
            }

            WorkoutAnalytics.logStart(this, "" + currentWorkout.getId() + "-" + currentWorkout.getIndex());
            logExerciseStart();
            WorkoutRecorder.instance.record(this, currentWorkout.getId());
            // Finishing here closes the intro screen, so the exercise screen is the one left
            // showing.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlocking is needed when the user has not purchased, the workout is not premium-locked and
     * WorkoutRules allows a one-off unlock. The button shows unlock first, then download, then
     * start.
     */
    private void updateUnlockState() {
        needUnlock =
                (!AccessHelper.isPurchased(this))
                        && !currentWorkout.isPremiumLocked()
                        && WorkoutRules.instance.canBeUnlocked(this, currentWorkout.getId());
        if (progressHandler != null) {
            if (needUnlock) {
                progressHandler.setButtonState(3);
            } else if (needDownload) {
                progressHandler.setButtonState(1);
            } else {
                progressHandler.setButtonState(0);
            }
        }
    }

    /**
     * For a downloaded workout, loads its details through the load task. Otherwise it shows one
     * placeholder row per action from the stored count for the current index and fills the header
     * section. Related workouts are loaded in both cases.
     */
    private void prepareWorkoutState() {
        boolean downloaded = WorkoutHelper.getInstance().isDownloaded(this, currentWorkout.getId());
        if (downloaded) {
            needDownload = false;
            startState = 5;
            startWorkoutTask();
        } else {
            needDownload = true;
            List<ActionListVo> actions = new ArrayList<>();
            int size = 0;
            try {
                // If the count lookup fails (no map, missing index or non-Integer value), the size
                // stays 0 and no placeholder rows are shown.
                size =
                        (Integer) currentWorkout.getActionCounts().get(currentWorkout.getIndex());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            for (int i = 0; i < size; i++) {
                ActionListVo action = new ActionListVo();
                actions.add(action);
            }
            // Called synchronously, so the adapter exists with placeholder rows before either
            // background thread posts its rebuild.
            LWActionIntroActivityV2.this.showActions(actions, null, null);
            loadActionItems();
        }

        // 预加载广告
        if (adEnabled && !WorkoutRules.instance.isSpecialWorkout(currentWorkout.getId())) {
            RewardAdHelper.get().preload(this);
        }

        // 加载相关训练
        loadWorkoutDetails();
    }

    /**
     * In dark mode the line, title colour and background depend on whether the workout is special;
     * in light mode one fixed colour and background are used. It runs on every resume.
     */
    final void updateHeaderTheme() {
        ImageView line = headerView.findViewById(R.id.startex_line);
        TextView titleView = headerView.findViewById(R.id.startex_title);
        if (UserConfig.instance.isDarkMode()) {
            boolean isSpecial = isDisabledWorkout();
            int mainColor = ContextCompat.getColor(this, isSpecial ? 2131099864 : 2131099867);
            line.setColorFilter(mainColor, PorterDuff.Mode.SRC_IN);
            titleView.setTextColor(mainColor);
            if (isSpecial){
                headerView.setBackgroundResource(2131230838);
            }else{
                headerView.setBackgroundResource(2131230837);
            }
        } else {
            int mainColor = ContextCompat.getColor(this, 2131099864);
            line.setColorFilter(mainColor, PorterDuff.Mode.SRC_IN);
            titleView.setTextColor(mainColor);
            headerView.setBackgroundResource(2131230836);
        }
    }

    /**
     * Special workouts first store the total progress over their actions, which needs
     * workoutDetails, and then the header is rebound.
     */
    final void refreshHeader() {
        if (WorkoutRules.instance.isSpecialWorkout(currentWorkout.getId())) {
            currentWorkout.setProgress(getTotalProgress());
        }
        bindWorkoutInfo(currentWorkout);
    }

    /**
     * Logs the tap, opens the purchase screen and closes the unlock overlay.
     */
    public void onRemoveAdsClick() {
        EventLogger.log(this, "dis_unlockvideo_removeads", currentWorkout.getId() + "");
        PayActivity.start(this, "unlockvideo");
        removeUnlockView();
    }

    public void onUnlockClick() {
        if (unlockHelper == null) {
            return;
        }
        EventLogger.log(this, "dis_unlockvideo_unlock", currentWorkout.getId() + "");
        // The helper receives the overlay container and a callback holding this activity.
        unlockHelper.show(this, findViewById(R.id.action_intro_unlock_containers), new UnlockCallback(this));
    }

    /**
     * Marks the workout unlocked in WorkoutRules, then continues with whichever step is still
     * pending: downloading or starting.
     */
    public void onUnlockSuccess() {
        needUnlock = false;
        WorkoutRules.instance.markUnlocked(this, currentWorkout.getId());
        if (needDownload) {
            startDownload();
        } else {
            startExerciseSafely();
        }
    }

    /**
     * Opens this screen again for one workout as a one-item list; the source label is "wrdef_"
     * plus the current id when the current workout is special, and "wrdis_" plus the id otherwise.
     */
    protected void launchSingleWorkout(Workout workout) {
        WorkoutData workoutList = new WorkoutData();
        List<Workout> workouts = new ArrayList<>();
        workouts.add(workout);
        workoutList.workouts = workouts;
        LWActionIntroActivityV2.launch(this, 0, workoutList, 0, isDisabledWorkout() ? "wrdef_" + currentWorkout.getId() : "wrdis_" + currentWorkout.getId());
    }

    /**
     * Releases the unlock helper when ads are disabled and clears the shared trial flag each time
     * this screen finishes.
     */
    @Override
    public void finish() {
        if (!adEnabled && unlockHelper != null) {
            unlockHelper.release(this);
            unlockHelper = null;
        }
        UserState.get().isTrialUser = false;
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A 301 result from request 100 is passed up to this screen's caller and closes this
        // screen too.
        if (requestCode == 100 && resultCode == 301) {
            setResult(301);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Cancels the pending, download and load tasks so their listeners are not left running after
     * the screen is gone.
     */
    @Override
    protected void onDestroy() {
        isDestroyed = true;
        // 取消异步任务
        if (pendingTask != null) {
            pendingTask.destroy();
            pendingTask = null;
        }
        if (downloadTask != null) {
            downloadTask.cancel();
        }
        if (loadTask != null) {
            loadTask.cancel();
        }
        if (!adEnabled && unlockHelper != null) {
            unlockHelper.release(this);
            unlockHelper = null;
        }
        super.onDestroy();
    }

    /**
     * After a successful payment that leaves the user purchased, it logs by user group, recomputes
     * the unlock state, starts the download (skipped if one is already running) and refreshes the
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PayResultEvent paySuccessEvent) {
        try {
            if (paySuccessEvent.code == 0
                    && AccessHelper.isPurchased(this)) {
                EventLogger.log(
                        this,
                        "dis_pay_done_workoutid",
                        "" + currentWorkout.getId());
                if (UserState.get().isSevenDayUser) {
                    EventLogger.log(
                            this,
                            "dis_pay_done_workoutid_7d",
                            "" + currentWorkout.getId());
                }else if (UserState.get().isNewUser){
                    EventLogger.log(
                            this,
                            "dis_pay_done_workoutid_new_user",
                            "" + currentWorkout.getId());
                }
                updateUnlockState();
                startDownload();
                this.refreshAfterPay();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The hardware back key logs the current startState and goes through back(), returning true so
     * the system does not handle it too.
     */
    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (i == KeyEvent.KEYCODE_BACK) {
            if (currentWorkout != null) {
                ExploreLogger.logBack(this, currentWorkout.getId(), startState);
            }
            EventLogger.log(this, "action_intro_start", "点击返回硬件返回");
            back();
            return true;
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only this menu item id logs and goes back; every selection is still passed to super.
        if (menuItem.getItemId() == 16908332) {
            AnalyticsLogger.log(this, "exercise_start", "app_back");
            if (currentWorkout != null) {
                ExploreLogger.logBack(this, currentWorkout.getId(), startState);
            }
            back();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // An adShowing flag that is still set means an ad covered this screen; returning from it
        // starts the exercise.
        isPendingResume = false;
        if (adShowing) {
            startExerciseSafely();
        }
        updateHeaderTheme();
    }

    /**
     * Reads the intent extras, picks the workout and inflates the layout. A null list or an
     * out-of-range index leaves currentWorkout null and the screen goes back immediately.
     */
    @Override
    public void findViews() {
        workoutData = (WorkoutData) getIntent().getSerializableExtra("workout_data");
        positionInList = getIntent().getIntExtra("positionInWorkoutList", 0);
        pageTag = getIntent().getIntExtra("extra_page_tag", 1);
        fromSource = getIntent().getStringExtra("extra_from");
        if (fromSource == null) {
            fromSource = "";
        }

        try {
            currentWorkout = workoutData.workouts.get(positionInList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (currentWorkout == null) {
            back();
            return;
        }

        if (!isDisabledWorkout()) {
            EventLogger.log(this, "dis_workout_show", "" + currentWorkout.getId() + "_" + fromSource);
        }
        viewStub = findViewById(R.id.contentStub);
        isDisWorkout = isDisabledWorkout();
        if (isDisabledWorkout()) {
            // Special workouts inflate one content layout and all others the second; the view
            // lookups below depend on the inflated layout.
            viewStub.setLayoutResource(2131558689);
        } else {
            viewStub.setLayoutResource(2131558688);
        }
        viewStub.inflate();
        recyclerView = findViewById(R.id.recyclerview);
        // Animations are off because showActions replaces every row at once.
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        appBarLayout = findViewById(R.id.appbar_layout);
        contentLayout = findViewById(R.id.action_intro_content);
        headerLayout = findViewById(R.id.action_intro_header);
        iconView = findViewById(R.id.action_intro_icon);
        titleView = findViewById(R.id.action_intro_title);
        subtitleView = findViewById(R.id.action_intro_subtitle);
        touchCoordinatorLayout = findViewById(R.id.main_content);
        backButton = findViewById(R.id.action_intro_back_button);
        footerView = findViewById(R.id.listitem_footer);
        thumbnailView = findViewById(R.id.action_into_image);
        listContainer = findViewById(R.id.list_container);
        linkView = findViewById(R.id.action_intro_link);

        if (isDisabledWorkout()) {
            backButton.setColorFilter(Color.parseColor("#3F211D1E"), PorterDuff.Mode.SRC_IN);
        }

        EventLogger.log(this, "faq_enter_show", "2");

        headerView = findViewById(R.id.startex_header);
        headerView.setOnClickListener(new HeaderClickListener(this));
    }

    @Override
    public int getLayoutId() {
        return 2131558687;
    }

    @Override
    public String getPageName() {
        return "运动开始页面";
    }

    /**
     * Order matters: the special overrides run before the header is bound, adEnabled is set before
     * prepareWorkoutState checks it, and prepareWorkoutState sets needDownload before
     * updateUnlockState reads it. initViewHandler runs before updateUnlockState so the button
     * state can be applied.
     */
    @Override
    public void initData() {
        if (currentWorkout == null || TextUtils.isEmpty(currentWorkout.getTitle())) {
            back();
            return;
        }

        ExploreLogger.logShow(this, currentWorkout.getId());
        ExploreLogger.logLevel(this, currentWorkout.getLevel());

        if (WorkoutRules.instance.isSpecialWorkout(currentWorkout.getId())) {
            applyWorkoutOverrides();
        }

        // Only on Lollipop and later is the status bar height read, and only when the platform
        // dimension exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        }

        LayoutHelper.setup(this);
        adEnabled = FeatureGate.instance.isEnabled(this);
        // 绑定运动
        if (bindWorkoutInfo(currentWorkout)) {
            // 显示运动详情
            showIntroContent();
        } else {
            showNormalContent();
        }
        // 准备运动状态
        prepareWorkoutState();
        // 初始化进度条
        initViewHandler();
        // 初始化解锁状态
        updateUnlockState();
    }

    @Override
    public void initActionBar() {

        if (currentWorkout == null) {
            return;
        }

        if (toolbar != null) {
            this.toolbar.setBackgroundResource(2131100099);
            this.toolbar.setTitleTextColor(getResources().getColor(2131099912));
        }
        ViewUtils.setLightStatusBar(LWActionIntroActivityV2.this, true);
        if (toolbar != null) {
            // Posted so the margins and padding are applied after layout; the toolbar and back
            // button move down by the status bar height, and the list gets the same bottom padding
            // with clipping off.
            toolbar.post(
                    () -> {
                        if (toolbar != null) {
                            ViewUtils.setTopMargin(toolbar, statusBarHeight);
                        }
                        if (backButton != null) {
                            ViewUtils.setTopMargin(backButton, statusBarHeight);
                        }
                        recyclerView.setClipToPadding(false);
                        recyclerView.setPadding(0, 0, 0, statusBarHeight);
                    });
        }
        getSupportActionBar().a(currentWorkout.getTitle());
        getSupportActionBar().d(true);
    }
}
