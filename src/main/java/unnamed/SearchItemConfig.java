package unnamed;

/**
 * One item of the search page: a workout or a workout list, named by id; the page attaches the
 * item's data (getWorkoutData / getWorkoutListData) before it shows it.
 */
public class SearchItemConfig {

    public static final int TYPE_WORKOUT = 1;
    public static final int TYPE_WORKOUT_LIST = 2;

    private final long id;
    private final int type;
    private boolean bold;
    private ExploreWorkout workoutData;
    private IntroParams workoutListData;

    public SearchItemConfig(long id, int type) {
        this.id = id;
        this.type = type;
    }

    public static SearchItemConfig forWorkout(long workoutId) {
        return new SearchItemConfig(workoutId, TYPE_WORKOUT);
    }

    public static SearchItemConfig forWorkoutList(long workoutListId) {
        return new SearchItemConfig(workoutListId, TYPE_WORKOUT_LIST);
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public boolean isWorkout() {
        return type == TYPE_WORKOUT;
    }

    public boolean isWorkoutList() {
        return type == TYPE_WORKOUT_LIST;
    }

    public boolean isBold() {
        return bold;
    }

    public SearchItemConfig setBold(boolean bold) {
        this.bold = bold;
        return this;
    }

    public ExploreWorkout getWorkoutData() {
        return workoutData;
    }

    public void setWorkoutData(ExploreWorkout workoutData) {
        this.workoutData = workoutData;
    }

    public IntroParams getWorkoutListData() {
        return workoutListData;
    }

    public void setWorkoutListData(IntroParams workoutListData) {
        this.workoutListData = workoutListData;
    }
}
