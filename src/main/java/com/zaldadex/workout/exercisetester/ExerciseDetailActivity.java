/*
 * Shows one exercise: an ActionPlayer animating its frames on the icon view, and a list with the
 * ExerciseVo as header, followed by that exercise's GuideTips from GuideTipsManager. onCreate
 * reads the exercise and its ActionFrames from the "extra_exercise" and "extra_action_frames"
 * extras and finishes if either is missing or of the wrong type. Otherwise it builds the player
 * and the list, then launches LoadGuideTipsAction. Public static accessors let code outside the
 * class read and replace exerciseVo, actionFrames, workoutVo, currentIndex and contentItems, then
 * call triggerRefresh to rebuild the title, player and list. The player is paused in onPause,
 * unpaused in onResume and stopped in onDestroy.
 */
package com.zaldadex.workout.exercisetester;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zj.lib.guidetips.ExerciseVo;
import com.zj.lib.guidetips.GuideTip;
import com.zj.lib.guidetips.GuideTipsManager;
import com.cylalor.workouthelper.vo.ActionFrames;
import com.cylalor.workouthelper.vo.WorkoutVo;
import com.cylalor.workouthelper.widget.ActionPlayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import me.drakeet.multitype.MultiTypeAdapter;

import unnamed.Checks;
import unnamed.Dimens;
import unnamed.ScopeContext;

public final class ExerciseDetailActivity extends AppCompatActivity implements CoroutineScope {

    /**
     * Created in setupPlayer and replaced in refreshContent; it stays null when onCreate finishes
     * early.
     */
    private ActionPlayer actionPlayer;
    /**
     * Read and written only through the static accessors in this class.
     */
    private List<? extends ExerciseVo> contentItems;

    private Job job;

    private ExerciseVo exerciseVo;
    private ActionFrames actionFrames;
    private WorkoutVo workoutVo;
    /**
     * Like contentItems, touched only through the static accessors here.
     */
    private int currentIndex;

    private final MultiTypeAdapter adapter = new MultiTypeAdapter();

    /**
     * Maps a view id to its view; it is filled lazily by findCachedView.
     */
    private HashMap _Cache;

    // Static accessors for the activity's private state.
    public static final ExerciseVo getExerciseVo(ExerciseDetailActivity activity) {
        ExerciseVo exerciseVo = activity.exerciseVo;
        if (exerciseVo == null) {
            Checks.throwUninitialized("exerciseVo");
            throw null;
        }
        return exerciseVo;
    }

    public static final void setCurrentIndex(ExerciseDetailActivity activity, int currentIndex) {
        activity.currentIndex = currentIndex;
    }

    public static final void setExerciseVo(ExerciseDetailActivity activity, ExerciseVo exerciseVo) {
        activity.exerciseVo = exerciseVo;
    }

    public static final void setActionFrames(ExerciseDetailActivity activity, ActionFrames actionFrames) {
        activity.actionFrames = actionFrames;
    }

    public static final void setWorkoutVo(ExerciseDetailActivity activity, WorkoutVo workoutVo) {
        activity.workoutVo = workoutVo;
    }

    public static final void setContentItems(ExerciseDetailActivity activity, List contentItems) {
        activity.contentItems = contentItems;
    }

    public static final List getContentItems(ExerciseDetailActivity activity) {
        return activity.contentItems;
    }

    public static final int getCurrentIndex(ExerciseDetailActivity activity) {
        return activity.currentIndex;
    }

    public static final WorkoutVo getWorkoutVo(ExerciseDetailActivity activity) {
        return activity.workoutVo;
    }

    /**
     * Re-renders the screen from the current exerciseVo and actionFrames, after they have been
     * replaced through the setters.
     */
    public static final void triggerRefresh(ExerciseDetailActivity activity) {
        activity.refreshContent();
    }

    /**
     * Finds each view once and then serves it from _Cache. A stored null is looked up again on the
     * next call.
     */
    public View findCachedView(int i) {
        if (this._Cache == null)
            this._Cache = new HashMap();

        View view = (View) this._Cache.get(i);

        if (view == null) {
            view = findViewById(i);
            this._Cache.put(i, view);
        }
        return view;
    }

    /**
     * Coroutines run with Dispatchers.c() plus job; a missing job ends in a throw.
     */
    @Override
    public ScopeContext getCoroutineContext() {
        Job currentJob = this.job;
        if (currentJob == null) {
            Checks.throwUninitialized("job");
            throw null;
        }

        return Dispatchers.c().plus(currentJob);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(com.zaldadex.workout.exercisestester.R.layout.activity_exercise_detail);
        // Created before either finish branch below, so onDestroy always finds a job, even when
        // the screen closes at once.
        this.job = JobKt.a(null, 1, null);
        Serializable exerciseExtra = getIntent().getSerializableExtra("extra_exercise");
        // A missing extra and an extra of another type both end up as null here.
        ExerciseVo exercise = (ExerciseVo) (exerciseExtra instanceof ExerciseVo ? exerciseExtra : null);
        if (exercise == null) {
            exercise = null;
        }

        // Without an ExerciseVo extra the activity finishes, leaving actionPlayer unset; onDestroy
        // then skips stopping it.
        if (exercise == null) {
            this.finish();
        } else {
            // The list screen passes the map lookup for this exercise, which may be null; in that
            // case the screen closes too.
            Serializable framesExtra = this.getIntent().getSerializableExtra("extra_action_frames");
            ActionFrames frames = (ActionFrames) (framesExtra instanceof ActionFrames ? framesExtra : null);
            if (frames == null) {
                frames = null;
            }

            if (frames == null) {
                this.finish();
            } else {
                // Both fields are set before setupRecycler, which reads them for the player and
                // the header row.
                this.exerciseVo = exercise;
                this.actionFrames = frames;
                this.setupRecycler();
                ActionBar actionBar = this.getSupportActionBar();
                if (actionBar != null) {
                    actionBar.d(true);
                }

                ActionBar titleBar = this.getSupportActionBar();
                if (titleBar != null) {
                    ExerciseVo current = this.exerciseVo;
                    if (current == null) {
                        Checks.throwUninitialized("exerciseVo");
                        throw null;
                    }
                    titleBar.a(current.name);
                }

                // Launched after setupRecycler has already filled the list synchronously.
                this.loadGuideTips();
            }
        }
    }

    private final void loadGuideTips() {
        // Launches LoadGuideTipsAction in this activity's scope, so it runs with the context from
        // getCoroutineContext.
        BuildersKt.a(this, null, null, new LoadGuideTipsAction(this, null), 3, null);
    }

    /**
     * Binds a new ActionPlayer to the icon view with the current frames and starts it.
     * actionFrames must be set first.
     */
    private final void setupPlayer() {
        Dimens.dpToPx(this, 100.0F);
        ImageView iconView = (ImageView) this.findCachedView(com.zaldadex.workout.exercisestester.R.id.iconImageView);
        ActionFrames frames = this.actionFrames;
        if (frames == null) {
            Checks.throwUninitialized("actionFrames");
            throw null;
        }

        this.actionPlayer = new ActionPlayer(this, iconView, frames);
        ActionPlayer player = this.actionPlayer;
        if (player == null) {
            Checks.throwUninitialized("actionPlayer");
            throw null;
        }

        player.start();
    }

    /**
     * Next and previous taps are handled by NextClickListener and PreviousClickListener, each of
     * which receives this activity.
     */
    private final void setupNavButtons() {
        ((ImageView) this.findCachedView(com.zaldadex.workout.exercisestester.R.id.nextButton)).setOnClickListener(new NextClickListener(this));
        ((ImageView) this.findCachedView(com.zaldadex.workout.exercisestester.R.id.previousButton)).setOnClickListener(new PreviousClickListener(this));
    }

    /**
     * Starts the player first, then builds the content list. ExerciseVo rows use
     * ExerciseHeaderBinder and GuideTip rows use GuideTipBinder. The nav buttons are wired only
     * after the list is filled.
     */
    private final void setupRecycler() {
        this.setupPlayer();

        RecyclerView layoutTarget = (RecyclerView) this.findCachedView(com.zaldadex.workout.exercisestester.R.id.content_recycler);
        Checks.checkValueNotNull(layoutTarget, "content_recycler");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutTarget.setLayoutManager(layoutManager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable divider = ContextCompat.c(this, com.zaldadex.workout.exercisestester.R.drawable.item_divider);
        if (divider == null) {
            Checks.throwNpe();
            throw null;
        }

        dividerItemDecoration.setDrawable(divider);

        RecyclerView decorTarget = (RecyclerView) this.findCachedView(com.zaldadex.workout.exercisestester.R.id.content_recycler);
        decorTarget.addItemDecoration(dividerItemDecoration);
        RecyclerView adapterTarget = (RecyclerView) this.findCachedView(com.zaldadex.workout.exercisestester.R.id.content_recycler);
        Checks.checkValueNotNull(adapterTarget, "content_recycler");
        adapterTarget.setAdapter(this.adapter);
        // Both item classes get a binder before setItems, so the adapter can bind every row it
        // receives.
        this.adapter.register(ExerciseVo.class, new ExerciseHeaderBinder());
        this.adapter.register(GuideTip.class, new GuideTipBinder());
        GuideTipsManager loader = GuideTipsManager.getInstance(this);
        ExerciseVo exercise = this.exerciseVo;
        if (exercise == null) {
            Checks.throwUninitialized("exerciseVo");
            throw null;
        }

        // The result is null-checked below, before addAll uses it.
        List<GuideTip> guideList = loader.getGuideTips(exercise.id);
        List contentItem = new ArrayList<>();
        ExerciseVo header = this.exerciseVo;
        if (header == null) {
            Checks.throwUninitialized("exerciseVo");
            throw null;
        }

        // The header goes at position 0, so the exercise row sits above its tips; for example,
        // three tips give four items.
        contentItem.add(header);
        Checks.checkValueNotNull(guideList, "guideList");
        contentItem.addAll(guideList);
        this.adapter.setItems(contentItem);
        // Redraws every row, since the whole list was just replaced.
        this.adapter.notifyDataSetChanged();
        this.setupNavButtons();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A missing player ends in a throw, so the player must have been built in onCreate.
        ActionPlayer player = this.actionPlayer;
        if (player == null) {
            Checks.throwUninitialized("actionPlayer");
            throw null;
        }

        player.setPaused(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same rule as onPause: unpausing requires the player built in onCreate.
        ActionPlayer player = this.actionPlayer;
        if (player == null) {
            Checks.throwUninitialized("actionPlayer");
            throw null;
        }

        player.setPaused(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActionPlayer player = this.actionPlayer;
        if (player != null) {
            player.stop(true);
        }

        // onCreate always sets job before it can finish, so this branch is reached only if
        // onCreate never ran.
        Job currentJob = this.job;
        if (currentJob == null) {
            Checks.throwUninitialized("job");
            throw null;
        }

        Job.DefaultImpls.a(currentJob, null, 1, null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item == null) {
            Checks.throwNpe();
            throw null;
        }

        // Home triggers Back, but unlike the list screen the method still returns the default
        // handler's result.
        if (item.getItemId() == android.R.id.home)
            this.onBackPressed();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Re-renders for whatever exerciseVo and actionFrames now hold. It updates the title, swaps in
     * a new player on the same icon view, and rebuilds the header-plus-tips list the same way
     * setupRecycler does.
     */
    private final void refreshContent() {
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            ExerciseVo current = this.exerciseVo;
            if (current == null) {
                Checks.throwUninitialized("exerciseVo");
                throw null;
            }

            actionBar.a(current.name);
        }

        ActionPlayer player = this.actionPlayer;
        if (player == null) {
            Checks.throwUninitialized("actionPlayer");
            throw null;
        }

        // The old player is stopped before the field is replaced, so it is not left running on the
        // same ImageView.
        player.stop(false);
        Dimens.dpToPx(this, 100.0F);
        ImageView iconView = (ImageView) this.findCachedView(com.zaldadex.workout.exercisestester.R.id.iconImageView);
        ActionFrames frames = this.actionFrames;
        if (frames == null) {
            Checks.throwUninitialized("actionFrames");
            throw null;
        }

        this.actionPlayer = new ActionPlayer(this, iconView, frames);
        player = this.actionPlayer;
        if (player == null) {
            Checks.throwUninitialized("actionPlayer");
            throw null;
        }

        player.start();
        player = this.actionPlayer;
        if (player == null) {
            Checks.throwUninitialized("actionPlayer");
            throw null;
        }

        // Unpaused explicitly, so the new player plays straight away.
        player.setPaused(false);


        GuideTipsManager loader = GuideTipsManager.getInstance(this);
        ExerciseVo exercise = this.exerciseVo;
        if (exercise == null) {
            Checks.throwUninitialized("exerciseVo");
            throw null;
        }

        List<GuideTip> guideList = loader.getGuideTips(exercise.id);
        List contentItem = new ArrayList<>();
        ExerciseVo header = this.exerciseVo;
        if (header == null) {
            Checks.throwUninitialized("exerciseVo");
            throw null;
        }

        contentItem.add(header);
        Checks.checkValueNotNull(guideList, "guideList");
        contentItem.addAll(guideList);
        // setItems replaces the whole list, so the previous exercise's tips are not kept.
        this.adapter.setItems(contentItem);
        this.adapter.notifyDataSetChanged();
    }
}
