/*
 * Runs a guided workout as one activity that swaps fragment pages (ready, exercise or challenge,
 * rest or preview, info, pause) in answer to page events that the fragments post on the default
 * EventBus. Each swap goes through FragmentSwitcher, and currentFragment, exerciseFragment and
 * previousFragment are kept in step with what is on screen. A WorkoutManager session holds the
 * action list, the round index, the per-action records and the time counters; hasSession gates
 * most of the work on it. The start-up order is fixed: onCreate registers for events, sets the
 * layout and toolbar, then initView builds the session and the first page. onResume and onPause
 * start and stop a one-second main-thread clock that posts TimerEvent and adds time to the session
 * while the exercise page is shown.
 */
package com.cylalor.workoutprocesslib.ui;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cylalor.workoutprocesslib.R;
import com.cylalor.workoutprocesslib.WorkoutState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.SessionTracker;
import lib.workout.appconfig.AppConfigHolder;
import unnamed.SkipActionEvent;
import unnamed.RestEventMarker;
import unnamed.NextActionEvent;
import unnamed.FragmentSwitcher;
import unnamed.ContinueExerciseEvent;
import unnamed.ReturnFragmentEvent;
import unnamed.ActionListEvent;
import unnamed.FinishRoundEvent;
import unnamed.QuitChallengeEvent;
import unnamed.ScreenHelper;
import unnamed.QuitExerciseEvent;
import unnamed.ChallengeSwitchEvent;
import unnamed.ActionCompleteEvent;
import unnamed.WatchStatusEvent;
import unnamed.StatusBarHelper;
import unnamed.SwitchFragEvent;
import unnamed.WorkoutManager;
import unnamed.ActivityRegistry;

/**
 * Subclasses must supply createSharedData, and can override the create*Fragment factories, the
 * flags (rest, action bar, status bar, back stack) and the page-show hooks. Event handlers run on
 * the main thread, so they share the fragment fields with the clock without locking.
 */
public abstract class CommonDoActionActivity extends AppCompatActivity {

    /**
     * Read once from the "is_challenge" intent extra in initSession; it decides which fragment
     * every createExerciseFragment call builds.
     */
    protected boolean isChallenge;

    /**
     * Incremented each time advanceSession or a finish records an action, including backward
     * moves; it is saved to and restored from the instance state bundle.
     */
    protected int completedCount;

    protected Toolbar toolbar;

    /**
     * Created by createSession in initSession. It can stay null, in which case initSession stops
     * before any fragment is added.
     */
    public WorkoutManager session;

    protected WorkoutManager createSession() { return createSharedData(); }

    protected boolean isDataReady() { return hasSession(); }

    /**
     * Only subclasses whose hasActionBar returns true get a toolbar; otherwise toolbar stays null
     * and showToolbar, hideToolbar and setToolbarTitle do nothing.
     */
    public void setupToolbar() {
        if (hasActionBar()) {
            toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    protected void updateSessionUi(boolean forward) { onActionCompleted(forward); }

    /**
     * Stores the current record for the shown action, resets the action's elapsed time, counts one
     * more completed action, then moves the round index one step. A backward step is clamped at
     * zero (index 0 back gives -1, then 0), while a forward step has no upper bound here. The
     * forward callers in this class test tryFinishLastAction before calling this. recordPlus is
     * passed through but not read.
     */
    public void advanceSession(boolean recordPlus, boolean forward) {

        if (!hasSession()) {
            return;
        }

        if (session.actionList.size() == 0) {
            return;
        }

        // With the default getCurrentRecordValue of 0, the else branch runs and the record for
        // this action is cleared.
        double value = getCurrentRecordValue();
        if (value > 0) {
            session.recordValue(exerciseFragment.actionId, value);
        } else {
            session.clearRecord(exerciseFragment.actionId);
        }

        session.elapsedTime = 0;

        completedCount++;

        if (forward) {
            session.setRoundIndex(session.getRoundIndex() + 1);
        } else {
            session.setRoundIndex(session.getRoundIndex() - 1);
            if (session.getRoundIndex() < 0) {
                session.setRoundIndex(0);
            }
        }

        // Always reports false, so onActionCompleted only gets true from tryFinishLastAction.
        updateSessionUi(false);

        session.bindActivity(this);
        session.commit();

    }

    protected double getCurrentRecordValue() {
        return 0;
    }

    /**
     * Returns true only when the round index points at the last action, for example index 4 in a
     * list of five. In that case it records the value, counts the action, reports completion and
     * calls onSessionComplete; the round index itself is left unchanged. With an empty list, size
     * minus one is -1, so it returns false.
     */
    protected boolean tryFinishLastAction(boolean recordPlus) {

        if ((session.getRoundIndex() == session.actionList.size() - 1)) {

            double value = getCurrentRecordValue();
            if (value > 0) {
                session.recordValue(exerciseFragment.actionId, value);
            } else {
                session.clearRecord(exerciseFragment.actionId);
            }

            ++completedCount;

            updateSessionUi(true);

            onSessionComplete();
            return true;
        }

        return false;
    }

    protected void onSessionComplete() {
    }

    public int getLayoutId() {
        return R.layout.wp_activity_lw_doaction;
    }

    protected WorkoutFragment readyFragment;
    protected WorkoutFragment exerciseFragment;
    protected WorkoutFragment restFragment;

    protected WorkoutFragment currentFragment;

    protected WorkoutFragment infoFragment;
    protected WorkoutFragment previousFragment;
    protected WorkoutFragment transitionFragment;

    protected boolean shouldHideStatusBar() {
        return true;
    }

    protected boolean shouldSkipBackStack() {
        return false;
    }

    /**
     * Restores the completed count and the exercise and rest times before building the pages, so
     * the fragments are created against the restored session. All five pages are created here,
     * even though only one is added now.
     */
    public void initSession(Bundle savedInstanceState) {

        isChallenge = isChallengeIntent();
        session = createSession();
        if (session == null) {
            return;
        }

        if (savedInstanceState != null) {
            completedCount = savedInstanceState.getInt(STATE_COUNT);
            int exerciseTime = savedInstanceState.getInt(STATE_EXERCISE_TIME);
            session.setExerciseTime(exerciseTime);
            int restTime = savedInstanceState.getInt(STATE_REST_TIME);
            session.setRestTime(restTime);
        }

        exerciseFragment = createExerciseFragment();
        transitionFragment = createPreviewFragment();
        readyFragment = createReadyFragment();
        restFragment = createRestFragment();
        infoFragment = createInfoFragment();

        //if is challenge show exercise ui
        currentFragment = readyFragment;
        // A challenge skips the ready page and opens straight on the exercise page.
        if (isChallenge) {
            currentFragment = exerciseFragment;
            enterWorkoutScreen();
        } else{
            enterReadyScreen();
        }
        // The first page is added, not switched in, because nothing is in the container yet.
        FragmentSwitcher.add(getSupportFragmentManager(), currentFragment, currentFragment.shouldAddToBackStack());

        StatusBarHelper.setStatusBarColor(this, 0);
    }

    protected boolean isChallengeIntent() {
        if (getIntent() != null) {
            return getIntent().getBooleanExtra("is_challenge", false);
        }
        return false;
    }

    /**
     * Every caller gets a new instance; the old exerciseFragment reference is replaced by the
     * caller.
     */
    private WorkoutFragment createExerciseFragment() {
        if (isChallenge) {
            return createChallengeFragment();
        } else {
            return createDoActionFragment();
        }
    }

    public boolean isRestEnabled() {
        return false;
    }

    protected boolean isSoundOn() {
        return AppConfigHolder.instance.isSoundOn();
    }

    public boolean hasActionBar() {
        return false;
    }

    /**
     * Registration is guarded so that a second onCreate on the same instance does not register
     * twice. Notifications are cancelled inside try/catch, so a failure is only printed and
     * start-up goes on.
     */
    @SuppressLint("InvalidWakeLockTag")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        if (shouldHideStatusBar()) {
            ScreenHelper.hideStatusBar(getWindow());
        }

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        try {
            NotificationManager nc = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nc.cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A subclass can return 0 from getLayoutId to skip setContentView, but setupToolbar would
        // then find no toolbar view.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }

        // setupToolbar runs before initView, so the toolbar exists before the first page and any
        // later event show or title it.
        SessionTracker.getInstance().attach();
        setupToolbar();
        initView(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        // Undoes the attach and the EventBus registration done in onCreate.
        super.onDestroy();
        SessionTracker.getInstance().detach();
        EventBus.getDefault().unregister(this);
        ActivityRegistry.instance.unregister(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Drop the saved fragment state so fragments are not restored automatically
        outState.putParcelable(FRAGMENTS_TAG, null);

        // The count is always saved; the times are saved only with a usable session, so a restore
        // without them reads the Bundle default of 0.
        outState.putInt(STATE_COUNT, completedCount);

        if (hasSession()) {
            outState.putInt(STATE_EXERCISE_TIME, session.getExerciseTime());
            outState.putInt(STATE_REST_TIME, session.getRestTime());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * All four parts must be present: the session, its action list, the round info and the current
     * action. Many handlers return early or skip session work when this is false.
     */
    protected boolean hasSession() {
        return session != null
                && session.actionList != null
                && session.getRoundInfo() != null
                && session.getCurrentAction() != null;
    }

    /**
     * Back is handed to the shown page's handleBack, and the activity only finishes itself when
     * there is no page.
     */
    @Override
    public void onBackPressed() {
        if (currentFragment != null) {
            currentFragment.handleBack();
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Handles the navigation events by type, in the order of the chain, and passes any other
     * SwitchFragEvent to onSessionEvent. Each branch swaps the page, updates currentFragment and
     * sets the screen mode to match.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchFragEvent(SwitchFragEvent event) {

        if (event instanceof ChallengeSwitchEvent) {
            exerciseFragment = createExerciseFragment();
            FragmentSwitcher.switchFragment(getSupportFragmentManager(), currentFragment, exerciseFragment, true);
            currentFragment = exerciseFragment;
            setToolbarTitle(session.getCurrentExercise().name);
            enterWorkoutScreen();
        } else if (event instanceof RestEventMarker) {

            // isRestEnabled is false by default, so the usual path lays the info page over the
            // current one, which is hidden and kept in previousFragment for ReturnFragmentEvent.
            if (isRestEnabled()) {
                //show rest ui
                FragmentSwitcher.switchFragment(getSupportFragmentManager(), currentFragment, restFragment, false);
                currentFragment = restFragment;
            } else {
                //switch to full screen fragment
                Bundle args = new Bundle();
                args.putInt("info_watch_status", 0);
                infoFragment.setArguments(args);
                FragmentSwitcher.add(getSupportFragmentManager(), infoFragment, infoFragment.shouldAddToBackStack());
                previousFragment = currentFragment;
                FragmentSwitcher.hide(getSupportFragmentManager(), previousFragment);
                currentFragment = infoFragment;
            }
            hideToolbar();
            enterInfoScreen();
        } else if (event instanceof NextActionEvent) {
            NextActionEvent nextActionEvent = ((NextActionEvent) event);
            boolean add = nextActionEvent.forward;
            boolean recordPlus = nextActionEvent.recordPlus;

            // Only a forward move can end the workout. When the last action is finished, no page
            // is swapped and only the rest screen mode is applied.
            if (add) {
                if (tryFinishLastAction(recordPlus)) {
                    enterRestScreen();
                    return;
                }
            }

            advanceSession(recordPlus, add);
            transitionFragment = createPreviewFragment();
            // A fresh preview page slides in; the last argument, !add, flips the direction for a
            // backward move.
            FragmentSwitcher.switchFragmentDirectional(getSupportFragmentManager(), currentFragment, transitionFragment, true, !add);
            currentFragment = transitionFragment;
            hideToolbar();
            enterRestScreen();
        } else if (event instanceof ActionCompleteEvent) {
            exerciseFragment = createExerciseFragment();
            FragmentSwitcher.switchFragment(getSupportFragmentManager(), currentFragment, exerciseFragment, true);
            currentFragment = exerciseFragment;
            showToolbar();
            setToolbarTitle(session.getCurrentExercise().name);
            enterWorkoutScreen();
        } else if (event instanceof ActionListEvent) {
            exerciseFragment = createExerciseFragment();
            FragmentSwitcher.switchFragment(getSupportFragmentManager(), currentFragment, exerciseFragment, true);
            currentFragment = exerciseFragment;
            showToolbar();
            setToolbarTitle(session.getCurrentExercise().name);
            enterWorkoutScreen();
        } else if (event instanceof FinishRoundEvent) {

            // When this is not the last action, the exercise page is switched in, the session
            // advances, and a new ready page immediately replaces that exercise page. The workout
            // screen mode is applied in both outcomes.
            if (!tryFinishLastAction(false)) {

                exerciseFragment = createExerciseFragment();
                FragmentSwitcher.switchFragment(getSupportFragmentManager(), currentFragment, exerciseFragment, true);
                advanceSession(false, true);
                transitionFragment = createReadyFragment();
                FragmentSwitcher.switchFragment(getSupportFragmentManager(), exerciseFragment, transitionFragment, true);
                currentFragment = transitionFragment;
            }
            enterWorkoutScreen();
        } else if (event instanceof SkipActionEvent) {
            // Skips are honoured only while a DoActionFragment is shown. SKIP_NEXT on the last
            // action finishes and returns without a page swap. A type other than next or previous
            // moves nothing but still rebuilds the page as a forward move.
            if (currentFragment instanceof DoActionFragment) {
                SkipActionEvent skipActionEvent = (SkipActionEvent) event;
                int skipType = skipActionEvent.type;

                boolean add = true;
                if (skipType == SkipActionEvent.SKIP_NEXT) {
                    if (!tryFinishLastAction(false)) {
                        advanceSession(false, true);
                    } else {
                        return;
                    }
                } else if (skipType == SkipActionEvent.SKIP_PREVIOUS) {
                    add = false;
                    advanceSession(false, add);
                }

                WorkoutFragment fragment = createDoActionFragment();
                FragmentSwitcher.switchFragmentDirectional(getSupportFragmentManager(), currentFragment, fragment, true, !add);
                currentFragment = exerciseFragment = fragment;
                showToolbar();
                setToolbarTitle(session.getCurrentExercise().name);
                enterWorkoutScreen();
            }
        } else if (event instanceof WatchStatusEvent) {
            // A new info page is built each time. Its "info_watch_status" argument is 1 while
            // watching and 0 otherwise, and the previous page stays visible underneath when
            // shouldSkipBackStack is true.
            infoFragment = createInfoFragment();
            WatchStatusEvent watchStatusEvent = (WatchStatusEvent) event;
            if (watchStatusEvent.isWatching) {
                Bundle args = new Bundle();
                args.putInt("info_watch_status", 1);
                infoFragment.setArguments(args);
            } else {
                Bundle args = new Bundle();
                args.putInt("info_watch_status", 0);
                infoFragment.setArguments(args);
            }
            FragmentSwitcher.add(getSupportFragmentManager(), infoFragment, infoFragment.shouldAddToBackStack());
            previousFragment = currentFragment;
            if (!shouldSkipBackStack()) {
                FragmentSwitcher.hide(getSupportFragmentManager(), previousFragment);
            }
            currentFragment = infoFragment;
            hideToolbar();
            enterInfoScreen();
        } else if (event instanceof ReturnFragmentEvent) {
            // Removes the info page and shows the page it covered again. Returning onto the pause
            // page keeps the clock paused, and any other page unpauses it.
            FragmentSwitcher.remove(getSupportFragmentManager(), infoFragment);
            FragmentSwitcher.show(getSupportFragmentManager(), previousFragment);
            currentFragment = previousFragment;
            timerPaused = currentFragment == pauseFragment;
            if (currentFragment == exerciseFragment) {
                showToolbar();
                enterWorkoutScreen();
            } else if (currentFragment == readyFragment) {
                enterReadyScreen();
            }

        } else {
            onSessionEvent(event);
        }
    }

    public void hideToolbar() {
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
    }

    /**
     * The title is set only when a toolbar was set up; an exception from the action bar is printed
     * and ignored.
     */
    protected void setToolbarTitle(String title) {
        try {
            if (toolbar != null) {
                getSupportActionBar().setTitle(title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exercise and ready pages pass true to applyScreenMode, while info, pause and rest pages pass
     * false.
     */
    protected void enterWorkoutScreen() {
        ScreenHelper.applyScreenMode(true, this);
    }

    protected void enterInfoScreen() {
        ScreenHelper.applyScreenMode(false, this);
    }

    protected void enterReadyScreen() {
        ScreenHelper.applyScreenMode(true, this);
    }

    protected void enterRestScreen() {
        ScreenHelper.applyScreenMode(false, this);
    }

    public void showToolbar() {
        if (toolbar != null) {
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    protected ReadyFragment createReadyFragment() {
        return new ReadyFragment();
    }

    /**
     * Previews reuse the rest page type; each call builds a new RestFragment.
     */
    protected RestFragment createPreviewFragment() {
        return createRestFragment();
    }

    protected Animation createAnimation(boolean animation, int type) {
        return null;
    }

    protected WorkoutFragment createChallengeFragment() {
        return new ChallengeFragment();
    }

    protected WorkoutFragment createDoActionFragment() {
        return new DoActionFragment();
    }

    protected RestFragment createRestFragment() {
        return new RestFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuitExerciseEvent(QuitExerciseEvent event) {

        finish();
    }

    /**
     * Type 1 stores the record, counts the action and calls onSessionComplete, but does not leave.
     * Type 2 stores the record and exits with true, and any other type exits with false. The
     * session and exerciseFragment are used without a null check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuitChallengeEvent(QuitChallengeEvent event) {
        switch (event.type) {
            case 1:
                double value = getCurrentRecordValue();
                if (value > 0) {
                    session.recordValue(exerciseFragment.actionId, value);
                } else {
                    session.clearRecord(exerciseFragment.actionId);
                }
                completedCount++;
                onSessionComplete();
                break;
            case 2:
                double value1 = getCurrentRecordValue();
                if (value1 > 0) {
                    session.recordValue(exerciseFragment.actionId, value1);
                } else {
                    session.clearRecord(exerciseFragment.actionId);
                }

                exitActivity(true);
                break;
            default:
                exitActivity(false);
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContinueExerciseEvent(ContinueExerciseEvent event) {
    }


    /**
     * By default both flag values just finish the activity.
     */
    protected void exitActivity(boolean b) {
        finish();
    }

    /**
     * The screen is kept on and the clock runs only while the activity is in front; onPause clears
     * both.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WorkoutState.isForeground = true;
        startTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WorkoutState.isForeground = false;
        stopTimer();
    }

    protected InfoFragment createInfoFragment() {
        return new InfoFragment();
    }

    /**
     * The key under which the fragment state is saved; onSaveInstanceState overwrites it with
     * null.
     */
    private static final String FRAGMENTS_TAG = "android:support:fragments";
    /**
     * Bundle keys shared by onSaveInstanceState, which writes them, and initSession, which reads
     * them.
     */
    private static final String STATE_COUNT = "state_count";
    protected static final String STATE_EXERCISE_TIME = "state_exercise_time";
    protected static final String STATE_REST_TIME = "state_rest_time";

    protected com.cytevex.widget.ProgressView createProgressView() {
        return new com.cytevex.widget.DefaultProgressView(this);
    }

    // ---- The session as the app's ActionActivity drives it: its shared data, player, pages and
    // ---- the clock that ticks the pages (TimerEvent every second while in front and not paused).

    protected abstract WorkoutManager createSharedData();

    /**
     * Returns the same object as the public session field, and setSharedData replaces it directly.
     */
    public WorkoutManager getSharedData() {
        return session;
    }

    public void setSharedData(WorkoutManager data) {
        session = data;
    }

    protected com.cytevex.widget.ActionPlayer2 createActionPlayer() {
        return null;
    }

    protected PauseFragment createPauseFragment() {
        return new PauseFragment();
    }

    /**
     * Set only while the pause page exists; leavePausePage sets it back to null.
     */
    protected WorkoutFragment pauseFragment;
    /** The actions done so far (the session stores it as the workout's exercise count). */
    public int getPauseCount() {
        return completedCount;
    }

    public WorkoutFragment getCurrFragment() {
        return currentFragment;
    }

    public void setCurrFragment(WorkoutFragment fragment) {
        // A fresh page put in place of the action page (previous) is the action page from now on.
        if (currentFragment == exerciseFragment) {
            exerciseFragment = fragment;
        }
        currentFragment = fragment;
    }

    /**
     * The ready hook runs after initSession even when a challenge opened on the exercise page or
     * no session was created.
     */
    protected void initView(Bundle savedInstanceState) {
        initSession(savedInstanceState);
        onReadyPageShow();
    }

    protected boolean isProcessValid() {
        return hasSession();
    }

    protected boolean isTestMode() {
        return false;
    }

    protected boolean useFullScreen() {
        return false;
    }

    /** An action ended and the position was saved; isLastOne for the workout's last action. */
    protected void onActionCompleted(boolean isLastOne) {
    }

    /**
     * The session moves to another action: forward when isNext (the caller has advanced it), else
     * one action back (the previous button), here.
     */
    protected void onActionChanged(boolean currHasActionDone, boolean isNext) {
        // When isNext is false, the index is decremented here with no clamp, unlike
        // advanceSession.
        session.running = false;
        if (!isNext) {
            session.setRoundIndex(session.getRoundIndex() - 1);
        }
    }

    /** All actions are done. */
    protected void onWorkoutFinished() {
        finish();
    }

    protected void onReadyPageShow() {
    }

    protected void onActionPageShow() {
    }

    protected void onRestPageShow() {
    }

    protected void onPausePageShow() {
    }

    /**
     * The page events the fragments post: ready done, action done (next / previous), rest done,
     * pause / resume / next from the pause page, info page open and closed.
     */
    protected void onSessionEvent(SwitchFragEvent event) {
        if (!hasSession()) {
            return;
        }
        if (event instanceof unnamed.StartWorkoutEvent) {
            if (currentFragment == readyFragment) {
                showExercisePage();
            }
        } else if (event instanceof unnamed.FinishEvent) {
            unnamed.FinishEvent finishEvent = (unnamed.FinishEvent) event;
            // Finish events from anything but the exercise page are ignored. That is also why
            // NextEvent leaves the pause page before it re-enters here.
            if (currentFragment != exerciseFragment) {
                return;
            }
            if (finishEvent.isNext()) {
                if (tryFinishLastAction(false)) {
                    onWorkoutFinished();
                    return;
                }
                // The session advances first, then a new rest page is switched in and inRest is
                // set, and this flag is cleared again when a rest-finished event arrives on that
                // page.
                advanceSession(false, true);
                onActionChanged(finishEvent.isCompleted(), true);
                restFragment = createRestFragment();
                FragmentSwitcher.switchFragment(getSupportFragmentManager(), currentFragment, restFragment, true);
                currentFragment = restFragment;
                session.inRest = true;
                enterRestScreen();
                onRestPageShow();
            } else {
                // Steps back one action and rebuilds the exercise page at that index.
                onActionChanged(false, false);
                showExercisePage();
            }
        } else if (event instanceof unnamed.RestFinishedEvent || event instanceof unnamed.FinishRestEvent) {
            if (currentFragment == restFragment) {
                session.inRest = false;
                showExercisePage();
            }
        } else if (event instanceof unnamed.PauseEvent) {
            if (((unnamed.PauseEvent) event).isPause()) {
                showPausePage();
            } else {
                // The page sends no resume here, so the workout is quit; onQuitExerciseEvent
                // finishes the activity.
                EventBus.getDefault().post(new QuitExerciseEvent());
            }
        } else if (event instanceof unnamed.ResumeEvent) {
            leavePausePage();
        } else if (event instanceof unnamed.NextEvent) {
            // Restores the covered page as current first, so the synthesised FinishEvent passes
            // the exercise-page check above.
            leavePausePage();
            onSessionEvent(new unnamed.FinishEvent(false, true));
        } else if (event instanceof unnamed.RestPauseEvent) {
            if (currentFragment instanceof BaseFragment) {
                ((BaseFragment) currentFragment).setPaused(((unnamed.RestPauseEvent) event).isPause());
            }
        } else if (event instanceof unnamed.ActionToggleEvent) {
            // Toggles the info page. It opens only over the ready or exercise page, never over
            // rest or pause, and the clock stays paused while it is shown.
            if (currentFragment == infoFragment) {
                onSwitchFragEvent(new ReturnFragmentEvent());
            } else if (!(currentFragment instanceof RestFragment) && currentFragment != pauseFragment) {
                onSwitchFragEvent(new WatchStatusEvent(((unnamed.ActionToggleEvent) event).showVideo));
                timerPaused = true;
            }
        } else if (event instanceof unnamed.InfoDismissedEvent || event instanceof unnamed.DismissEvent) {
            if (currentFragment == infoFragment) {
                onSwitchFragEvent(new ReturnFragmentEvent());
            }
        } else if (event instanceof unnamed.WorkoutFinishEvent) {
            onWorkoutFinished();
        }
        // Makes the paused flag match the page now shown after a return, so it is only true when
        // the pause page is back in front.
        if (event instanceof ReturnFragmentEvent || event instanceof unnamed.InfoDismissedEvent
                || event instanceof unnamed.DismissEvent) {
            timerPaused = currentFragment == pauseFragment;
        }
    }

    /**
     * Always builds a new exercise page, which becomes both current and exerciseFragment, and
     * marks the session as running. The title is "" when there is no current exercise.
     */
    protected void showExercisePage() {
        WorkoutFragment fragment = createExerciseFragment();
        FragmentSwitcher.switchFragment(getSupportFragmentManager(), currentFragment, fragment, true);
        currentFragment = exerciseFragment = fragment;
        session.running = true;
        showToolbar();
        setToolbarTitle(session.getCurrentExercise() != null ? session.getCurrentExercise().name : "");
        enterWorkoutScreen();
        onActionPageShow();
    }

    protected void showPausePage() {
        // Does nothing with no page, or when the pause or info page is already up, so
        // previousFragment is never overwritten by an overlay.
        if (currentFragment == null || currentFragment == pauseFragment || currentFragment == infoFragment) {
            return;
        }
        pauseFragment = createPauseFragment();
        previousFragment = currentFragment;
        // The pause page is added with false for the back stack, over the hidden page it replaces.
        FragmentSwitcher.add(getSupportFragmentManager(), pauseFragment, false);
        FragmentSwitcher.hide(getSupportFragmentManager(), previousFragment);
        currentFragment = pauseFragment;
        timerPaused = true;
        enterInfoScreen();
        onPausePageShow();
    }

    protected void leavePausePage() {
        // Only undoes showPausePage, and only when the pause page is still current.
        if (pauseFragment == null || currentFragment != pauseFragment) {
            return;
        }
        FragmentSwitcher.remove(getSupportFragmentManager(), pauseFragment);
        FragmentSwitcher.show(getSupportFragmentManager(), previousFragment);
        currentFragment = previousFragment;
        pauseFragment = null;
        timerPaused = false;
        // Only the exercise page restores the workout screen mode; other restored pages keep the
        // mode set when the pause page opened.
        if (currentFragment == exerciseFragment) {
            enterWorkoutScreen();
        }
    }

    // ---- the clock ----

    private final android.os.Handler timerHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    /**
     * True between startTimer and stopTimer; it stops a tick that is already queued from doing
     * anything.
     */
    private boolean timerRunning;
    /**
     * While true, ticks keep rescheduling but neither count nor post, so the clock can resume
     * without a restart.
     */
    protected boolean timerPaused;
    /**
     * Counts only unpaused ticks and is never reset, so it keeps growing across pause and resume
     * cycles.
     */
    private int timerCount;

    /**
     * Each unpaused second posts TimerEvent with the running count. While the exercise page is
     * current, it also adds one second to the session's elapsedTime, which advanceSession resets,
     * and to its exercise time. For example, three unpaused seconds on the exercise page raise the
     * count by 3 and elapsedTime from 0 to 3.
     */
    private final Runnable timerTick = new Runnable() {
        @Override
        public void run() {
            if (!timerRunning) {
                return;
            }
            if (!timerPaused) {
                timerCount++;
                if (hasSession() && currentFragment != null && currentFragment == exerciseFragment) {
                    session.elapsedTime++;
                    session.recordExerciseTime(1);
                }
                EventBus.getDefault().post(new unnamed.TimerEvent(timerCount));
            }
            timerHandler.postDelayed(this, 1000);
        }
    };

    /**
     * The guard stops onResume from queueing a second chain of ticks; the first tick comes one
     * second after the start.
     */
    protected void startTimer() {
        if (timerRunning) {
            return;
        }
        timerRunning = true;
        timerHandler.postDelayed(timerTick, 1000);
    }

    /**
     * Clears the flag and removes the queued tick, so no TimerEvent is posted while the activity
     * is in the background.
     */
    protected void stopTimer() {
        timerRunning = false;
        timerHandler.removeCallbacks(timerTick);
    }
}
