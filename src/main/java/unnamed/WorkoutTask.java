package unnamed;

import android.content.Context;

/**
 * One piece of work on a workout (a load or a download), run by start(). The context is kept as
 * given; getParams hands back the parameters it was made with.
 */
public abstract class WorkoutTask {
    protected Context context;
    private final TaskParams params;

    public WorkoutTask(Context context, TaskParams params) {
        this.context = context;
        this.params = params;
    }

    public TaskParams getParams() {
        return params;
    }

    public abstract void start();

    /**
     * Told once a task has finished (done, failed or released), with the workout id.
     */
    public interface FinishCallback {
        void onFinish(long workoutId);
    }
}
