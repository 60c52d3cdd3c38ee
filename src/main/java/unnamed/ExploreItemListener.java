package unnamed;

/** What the explore page reports about its rows: shows and clicks of modules, lists and workouts. */
public interface ExploreItemListener {
    void onModuleShow(int position);

    void onModuleClick(int position);

    void onItemShow(int position);

    void onItemClick(int position);

    void onWorkoutListShow(IntroParams workoutListData);

    void onWorkoutListClick(IntroParams workoutListData);

    void onWorkoutListMoreClick(IntroParams workoutListData);

    void onWorkoutShow(ExploreWorkout workoutData);

    void onWorkoutClick(ExploreWorkout workoutData);

    void onWorkoutStart(ExploreWorkout workoutData);
}
