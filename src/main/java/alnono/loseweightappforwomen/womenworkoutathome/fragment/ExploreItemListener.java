package alnono.loseweightappforwomen.womenworkoutathome.fragment;

import alnono.loseweightappforwomen.womenworkoutathome.activity.WorkoutListActivity;
import alnono.loseweightappforwomen.womenworkoutathome.utils.CommonUtils;

import unnamed.ExploreWorkout;
import unnamed.IntroParams;

/**
 * What FastworkoutFragment's explore page does with its rows, as the quick-workout screen does: a
 * list opens the workout list, a workout (start or click) opens its intro, tagged "fast" for a
 * start; shows are not acted on.
 */
final class ExploreItemListener implements unnamed.ExploreItemListener {
    private final FastworkoutFragment fragment;

    ExploreItemListener(FastworkoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onModuleShow(int position) {
    }

    @Override
    public void onModuleClick(int position) {
    }

    @Override
    public void onItemShow(int position) {
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onWorkoutListShow(IntroParams workoutListData) {
    }

    @Override
    public void onWorkoutListClick(IntroParams workoutListData) {
        WorkoutListActivity.open(fragment.getActivity(), workoutListData);
    }

    @Override
    public void onWorkoutListMoreClick(IntroParams workoutListData) {
    }

    @Override
    public void onWorkoutShow(ExploreWorkout workoutData) {
    }

    @Override
    public void onWorkoutClick(ExploreWorkout workoutData) {
        CommonUtils.startActionIntroFromItem(fragment.getActivity(), workoutData, 2, "");
    }

    @Override
    public void onWorkoutStart(ExploreWorkout workoutData) {
        CommonUtils.startActionIntroFromItem(fragment.getActivity(), workoutData, 2, "fast");
    }
}
