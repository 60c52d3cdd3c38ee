package alnono.loseweightappforwomen.womenworkoutathome.debug;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.test.exercisestester.ExerciseDetailActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bo.s_2;

import com.zj.lib.guidetips.ExerciseVo;
import com.cylalor.workouthelper.vo.WorkoutVo;

import java.util.ArrayList;
import java.util.Collection;

import logging.DebugLog;

import alnono.loseweightappforwomen.womenworkoutathome.R;

import tester.ExerciseTester;
import tester.OnItemClickListener;

import vt.e_2;

public final class AllExerciseActivity extends AppCompatActivity {

  private final e_2 adapter = new e_2();

  private ExerciseItemBinder itemBinder;
  private WorkoutVo workoutVo;

  /**
   * Runs once from onCreate. If the tester has no workout, it shows a long toast and returns
   * before any binder or rows are set up.
   */
  private final void loadExercises() {
    this.workoutVo = ExerciseTester.instance.getWorkoutVo();
    if (this.workoutVo == null) {
      Toast.makeText(this, cs.d_2.a("PW9UZQplG2MHcwIgAmEbYUdmXnVcZA==", "testflag"), 1)
        .show();
      return;
    }
    // Stretches are gathered only to log their ids. The list below still shows every exercise,
    // stretch or not.
    Iterable exercises = this.workoutVo.getExerciseVoMap().values();
    Collection stretches = new ArrayList();
    for (Object element : exercises) {
      if (((ExerciseVo) element).isStretch()) {
        stretches.add(element);
      }
    }
    Iterable sortedStretches = s_2.J0(stretches, new StretchIdComparator<>());
    String ids = s_2.p0(sortedStretches, null, null, null, 0, null,
        ExerciseIdStringMapper.instance, 31, null);
    DebugLog.log(cs.d_2.a("lYv95M64jIrG5Nqcibya", "testflag")
        + ids);
    this.itemBinder = new ExerciseItemBinder(this.workoutVo,
        new OnItemClickListener<ExerciseVo>() {
          @Override
          public void onItemClick(ExerciseVo vo) {
            AllExerciseActivity.openExerciseDetail(AllExerciseActivity.this, vo);
          }
        });
    // The binder's ON_PAUSE, ON_RESUME and ON_DESTROY methods are driven by this activity's
    // lifecycle once it is handed over here.
    getLifecycle()
        .a(itemBinder);
    this.adapter.e(ExerciseVo.class,
        this.itemBinder);

    this.adapter.g(s_2.U0(s_2.J0(this.workoutVo
        .getExerciseVoMap()
        .values(), new ExerciseIdComparator<>())));
    // Every row is redrawn; no finer change notice is sent.
    this.adapter.notifyDataSetChanged();
  }

  private final void showExerciseDetail(ExerciseVo vo) {
    Intent intent = new Intent(this, ExerciseDetailActivity.class);
    // Only the exercise id is put in the intent, not the exercise itself.
    intent.putExtra(cs.d_2.a("FngAchNfDHgLcgRpFWUwaWQ=", "testflag"), vo.id);
    startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_all_exercise);
    androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
    if (supportActionBar != null) {
      supportActionBar.s(true);
    }
    androidx.appcompat.app.ActionBar supportActionBar2 = getSupportActionBar();
    if (supportActionBar2 != null) {
      supportActionBar2.x(cs.d_2.a("MmwYIDd4DHINaRRl", "testflag"));
    }
    RecyclerView allExerciseRecycler = (RecyclerView) findViewById(R.id.all_exercise_recycler);
    // Orientation 1 is vertical and the list is not reversed; the divider below uses the same
    // vertical value.
    allExerciseRecycler.setLayoutManager(new LinearLayoutManager(this, 1, false));
    allExerciseRecycler.setAdapter(this.adapter);
    DividerItemDecoration divider = new DividerItemDecoration(this, 1);
    Drawable drawable = androidx.core.content.ContextCompat.getDrawable(this, R.drawable.item_divider);
    divider.setDrawable(drawable);
    allExerciseRecycler.k(divider);
    // Loading comes after the adapter is attached, so the refresh reaches a live recycler.
    loadExercises();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    // The home arrow enabled in onCreate acts exactly like back.
    if (id == android.R.id.home) {
      onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Static bridge used by the anonymous click listener to reach the private method.
   */
  public static final void openExerciseDetail(AllExerciseActivity activity, ExerciseVo vo) {
    activity.showExerciseDetail(vo);
  }

}
