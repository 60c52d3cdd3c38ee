/*
 * Opens an exercise detail screen. start() packs a WorkoutData and an ActionListVo into the
 * intent, and initData() reads them back. It then hands them, with a watch status, to a new
 * AdBannerFragment placed in fl_content. If either object is missing, the content area stays
 * empty.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cylalor.workouthelper.vo.ActionListVo;
import com.cylalor.workouthelper.vo.WorkoutData;

import alnono.loseweightappforwomen.womenworkoutathome.R;

import unnamed.StatusBarUtils;

import com.cylalor.thirtydaylib.base.BaseActivity;

import alnono.loseweightappforwomen.womenworkoutathome.fragment.AdBannerFragment;

/**
 * Hosts AdBannerFragment (the exercise's ActionInfoFragment with an ad), passing the workout and
 * action it was started with.
 */
public class ExerciseInfoActivity extends BaseActivity {
  /**
   * Overwritten in initData from the intent. Because start() never sets info_watch_status, screens
   * opened through start() get 1, not this 0.
   */
  protected int watchStatus = 0;

  private AdBannerFragment fragment;

  private ActionListVo actionVo;

  private WorkoutData workoutVo;

  /**
   * These extra keys must match the ones read in initData, which reads both objects back with
   * getSerializableExtra.
   */
  public static void start(Activity activity, WorkoutData workoutVo, ActionListVo actionVo) {
    Intent intent = new Intent(activity, ExerciseInfoActivity.class);
    intent.putExtra("workout_data", workoutVo);
    intent.putExtra("action_data", actionVo);
    activity.startActivity(intent);
  }

  @Override
  public void initListeners() {

  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_exercise_info;
  }

  @Override
  public String getPageName() {
    return "ExerciseInfoActivity";
  }

  @Override
  public void initData() {
    actionVo =
        (ActionListVo) getIntent().getSerializableExtra("action_data");
    workoutVo = (WorkoutData) getIntent().getSerializableExtra("workout_data");
    watchStatus = getIntent().getIntExtra("info_watch_status", 1);
    // Without both objects the fragment would lack its arguments, so no fragment is added at all.
    if (actionVo == null || workoutVo == null) {
      return;
    }
    fragment = new AdBannerFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable("action_data", actionVo);
    bundle.putSerializable("workout_data", workoutVo);
    bundle.putInt("info_watch_status", watchStatus);
    fragment.setArguments(bundle);
    FragmentManager supportFragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
    // replace removes whatever fragment fl_content already holds before adding the new one.
    transaction.replace(R.id.fl_content, fragment);
    transaction.commit();
  }

  @Override
  public void setStatusBar() {
    StatusBarUtils.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
    StatusBarUtils.setTransparent(this);
  }
}
