/*
 * Lists exercises in a vertical RecyclerView backed by a MultiTypeAdapter, and opens
 * ExerciseDetailActivity for a chosen exercise. onCreate creates the Job that scopes this screen's
 * coroutines, sets up the list and only then launches LoadExercisesAction. Public static accessors
 * expose the adapter, itemBinder, workoutVo and the detail launch to code outside the class.
 * startDetail needs workoutVo to be set first, because it reads the exercise's action frames from
 * workoutVo's map.
 */
package com.zaldadex.workout.exercisetester;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zj.lib.guidetips.ExerciseVo;
import com.cylalor.workouthelper.vo.WorkoutVo;

import java.io.Serializable;
import java.util.HashMap;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import me.drakeet.multitype.MultiTypeAdapter;

import unnamed.Checks;
import unnamed.ScopeContext;

public final class AllExerciseActivity extends AppCompatActivity implements CoroutineScope {

    private Job job;

    private ExerciseItemBinder itemBinder;

    private WorkoutVo workoutVo;

    /**
     * Lazily created map from a view id to the view found for it; it is filled only by
     * findCachedView.
     */
    private HashMap cached;

    private final MultiTypeAdapter adapter = new MultiTypeAdapter();

    // Static accessors for the activity's private state.
    public static final MultiTypeAdapter getAdapter(AllExerciseActivity activity) {
        return activity.adapter;
    }

    public static final void setItemBinder(AllExerciseActivity activity, ExerciseItemBinder itemBinder) {
        activity.itemBinder = itemBinder;
    }

    public static final void openDetail(AllExerciseActivity activity, ExerciseVo exercise) {
        activity.startDetail(exercise);
    }

    public static final void setWorkoutVo(AllExerciseActivity activity, WorkoutVo workoutVo) {
        activity.workoutVo = workoutVo;
    }

    public static final ExerciseItemBinder getItemBinder(AllExerciseActivity activity) {
        return activity.itemBinder;
    }

    /**
     * Looks each id up once and reuses the result. A null result is stored too, but get then
     * returns null again, so an id whose view was missing is looked up afresh on the next call.
     */
    public View findCachedView(int resInt) {
        if (cached == null) {
            cached = new HashMap();
        }

        View tempView = (View) cached.get(resInt);

        if (tempView == null) {
            tempView = findViewById(resInt);
            cached.put(resInt, tempView);
        }

        View returnView = tempView;
        return returnView;
    }

    /**
     * Coroutines launched from this activity use Dispatchers.c() plus job. job is set in onCreate,
     * so calling this earlier ends in a throw.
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

    /**
     * Builds the detail intent from the exercise and the frames stored under exercise.id in
     * workoutVo's map. A workoutVo that is not yet set ends in a throw.
     */
    private final void startDetail(ExerciseVo exercise) {
        Intent intent = new Intent(this, ExerciseDetailActivity.class);
        intent.putExtra("extra_exercise", exercise);
        WorkoutVo workoutVo = this.workoutVo;
        if (workoutVo == null) {
            Checks.throwNpe();
            throw null;
        }
        // The map value is null when no frames exist for that id, and the detail screen then
        // finishes straight away.
        intent.putExtra("extra_action_frames", (Serializable) workoutVo.getActionFramesMap().get(exercise.id));
        this.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Created before anything can launch a coroutine, because getCoroutineContext throws
        // without it.
        this.job = JobKt.a(null, 1, null);
        this.setContentView(com.zaldadex.workout.exercisestester.R.layout.activity_all_exercise);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.d(true);
        }

        ActionBar titleBar = this.getSupportActionBar();
        if (titleBar != null) {
            titleBar.a("All Exercise");
        }

        // All three lookups of all_exercise_recycler below go through findCachedView, so only the
        // first one calls findViewById.
        RecyclerView layoutTarget = (RecyclerView) this.findCachedView(com.zaldadex.workout.exercisestester.R.id.all_exercise_recycler);
        Checks.checkValueNotNull(layoutTarget, "all_exercise_recycler");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutTarget.setLayoutManager(layoutManager);
        RecyclerView adapterTarget = (RecyclerView) this.findCachedView(com.zaldadex.workout.exercisestester.R.id.all_exercise_recycler);
        Checks.checkValueNotNull(adapterTarget, "all_exercise_recycler");
        adapterTarget.setAdapter(this.adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // The divider drawable must resolve; a null result ends in a throw.
        Drawable divider = ContextCompat.c(this, com.zaldadex.workout.exercisestester.R.drawable.item_divider);
        if (divider == null) {
            Checks.throwNpe();
            throw null;
        }

        dividerItemDecoration.setDrawable(divider);
        RecyclerView decorTarget = (RecyclerView) this.findCachedView(com.zaldadex.workout.exercisestester.R.id.all_exercise_recycler);
        decorTarget.addItemDecoration(dividerItemDecoration);
        // Loading is launched only after the layout manager, adapter and divider are in place.
        this.loadExercises();
    }

    private final void loadExercises() {
        // Launches LoadExercisesAction in this activity's own scope, so it runs with the context
        // from getCoroutineContext.
        BuildersKt.a(this, null, null, new LoadExercisesAction(this, null), 3, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // job is missing only if onCreate never ran; that case ends in a throw.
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

        // The home item acts as Back and is consumed by returning true. Every other item goes to
        // the default handling.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
