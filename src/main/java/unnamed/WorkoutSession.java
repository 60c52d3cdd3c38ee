package unnamed;

import android.content.Context;

import com.cylalor.workouthelper.WorkoutHelper;
import com.cylalor.workouthelper.vo.WorkoutData;

/**
 * One workout about to be done: its parameters and, once loaded, its data. load() loads on the
 * loader's own thread and tells the listener on the main thread; loadNow() loads on the caller's
 * thread.
 */
public class WorkoutSession {
    private final Context context;
    private final WorkoutLoader.WorkoutParams params;
    private WorkoutLoader loader;
    private WorkoutData workoutData;

    public WorkoutSession(Context context, WorkoutLoader.WorkoutParams params) {
        this.context = context;
        this.params = params;
    }

    public WorkoutLoader.WorkoutParams getParams() {
        return params;
    }

    public long getWorkoutId() {
        return params.getId();
    }

    public WorkoutData getWorkoutData() {
        return workoutData;
    }

    public WorkoutData loadNow() {
        workoutData = new WorkoutLoader(context, params, null).loadWorkout();
        return workoutData;
    }

    public void load(final WorkoutHelper.WorkoutLoadListener listener) {
        cancel();
        loader = new WorkoutLoader(context, params, null);
        loader.setListener(new WorkoutHelper.WorkoutLoadListener() {
            @Override
            public void onLoad(WorkoutData data) {
                workoutData = data;
                if (listener != null) listener.onLoad(data);
            }

            @Override
            public void onError(String error) {
                if (listener != null) listener.onError(error);
            }
        });
        loader.start();
    }

    public void cancel() {
        if (loader != null) {
            loader.clearListener();
            loader.release();
            loader = null;
        }
    }
}
