/*
 * Shows every exercise in the workout data from TesterConfig as a vertical list sorted by id, and
 * opens ExerciseDetailActivity when a row is tapped. onCreate sets up the action bar and the
 * RecyclerView with its adapter and divider, then calls loadExercises. loadExercises logs the
 * stretch ids, then builds the row binder, ties it to this activity's lifecycle, registers it with
 * the adapter and supplies the sorted items. A tap goes from the binder's listener through
 * openExerciseDetail to showExerciseDetail, which passes only the exercise id to the detail
 * screen.
 */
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

import kotlin.collections.CollectionsKt;

import com.zj.lib.guidetips.ExerciseVo;
import com.cylalor.workouthelper.vo.WorkoutData;

import java.util.ArrayList;
import java.util.Collection;

import unnamed.Logger2;

import alnono.loseweightappforwomen.womenworkoutathome.R;

import tester.TesterConfig;
import tester.OnItemClickListener;

import me.drakeet.multitype.MultiTypeAdapter;

public final class AllExerciseActivity extends AppCompatActivity {

  /**
   * Created with the activity so onCreate can attach it to the RecyclerView before loadExercises
   * registers a binder and sets items.
   */
  private final MultiTypeAdapter adapter = new MultiTypeAdapter();

  private ExerciseItemBinder itemBinder;
  private WorkoutData workoutVo;

  private final void loadExercises() {
    this.workoutVo = TesterConfig.getWorkoutVo();
    // With no workout data, a long toast is shown (duration 1 is LENGTH_LONG) and no binder or
    // items are set, so the list stays empty.
    if (this.workoutVo == null) {
      Toast.makeText(this, cs.d_2.a("PW9UZQplG2MHcwIgAmEbYUdmXnVcZA==", "testflag"), 1)
        .show();
      return;
    }
    Iterable exercises = this.workoutVo.getExerciseVoMap().values();
    // Collects only stretch exercises, which feed just the log line below.
    Collection stretches = new ArrayList();
    for (Object element : exercises) {
      if (((ExerciseVo) element).isStretch()) {
        stretches.add(element);
      }
    }
    Iterable sortedStretches = CollectionsKt.sortedWith(stretches, new StretchIdComparator<>());
    // A limit of -1 means no truncation, so the "..." marker is never used. For example, stretch
    // ids 12, 3 and 7 give "3, 7, 12".
    String ids = CollectionsKt.joinToString(sortedStretches, ", ", "", "", -1, "...",
        ExerciseIdStringMapper.instance);
    Logger2.log(cs.d_2.a("lYv95M64jIrG5Nqcibya", "testflag")
        + ids);
    // The binder is also a lifecycle observer, so each row's action preview pauses, resumes and is
    // released with this activity.
    this.itemBinder = new ExerciseItemBinder(this.workoutVo,
        new OnItemClickListener<ExerciseVo>() {
          @Override
          public void onItemClick(ExerciseVo vo) {
            AllExerciseActivity.openExerciseDetail(AllExerciseActivity.this, vo);
          }
        });
    getLifecycle()
        .addObserver(itemBinder);
    // MultiTypeAdapter finds a binder by item class, so this registration must come before items
    // are set and bound.
    this.adapter.register(ExerciseVo.class,
        this.itemBinder);

    // Every exercise, stretches included, is listed in ascending id order.
    this.adapter.setItems(CollectionsKt.toList(CollectionsKt.sortedWith(this.workoutVo
        .getExerciseVoMap()
        .values(), new ExerciseIdComparator<>())));
    this.adapter.notifyDataSetChanged();
  }

  private final void showExerciseDetail(ExerciseVo vo) {
    Intent intent = new Intent(this, ExerciseDetailActivity.class);
    // Only the id goes into the intent, not the exercise object.
    intent.putExtra(cs.d_2.a("FngAchNfDHgLcgRpFWUwaWQ=", "testflag"), vo.id);
    startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_all_exercise);
    // getSupportActionBar returns null when the theme has no action bar. In that case neither the
    // up arrow nor the title is set.
    androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
    if (supportActionBar != null) {
      supportActionBar.setDisplayHomeAsUpEnabled(true);
    }
    androidx.appcompat.app.ActionBar supportActionBar2 = getSupportActionBar();
    if (supportActionBar2 != null) {
      supportActionBar2.setTitle(cs.d_2.a("MmwYIDd4DHINaRRl", "testflag"));
    }
    RecyclerView allExerciseRecycler = (RecyclerView) findViewById(R.id.all_exercise_recycler);
    // The list is not reversed; the divider below uses the same vertical value.
    allExerciseRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    allExerciseRecycler.setAdapter(this.adapter);
    DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
    Drawable drawable = androidx.core.content.ContextCompat.getDrawable(this, R.drawable.item_divider);
    divider.setDrawable(drawable);
    allExerciseRecycler.addItemDecoration(divider);
    // Runs last, after the adapter is attached, so notifyDataSetChanged reaches a RecyclerView
    // that is already set up.
    loadExercises();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    // The action bar up arrow behaves like the back button.
    if (id == android.R.id.home) {
      onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Static bridge that lets the anonymous click listener reach the private showExerciseDetail.
   */
  public static final void openExerciseDetail(AllExerciseActivity activity, ExerciseVo vo) {
    activity.showExerciseDetail(vo);
  }

}
