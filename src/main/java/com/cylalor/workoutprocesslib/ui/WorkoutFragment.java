package com.cylalor.workoutprocesslib.ui;

import androidx.fragment.app.Fragment;

/**
 * A page of the workout session screen as the activity handles it: the action it shows, whether
 * it goes on the back stack, and what Back does on it.
 */
public abstract class WorkoutFragment extends Fragment {

    /** Id of the action the page shows. */
    public int actionId = -1;

    public boolean shouldAddToBackStack() {
        return false;
    }

    /** Back on this page. */
    public void handleBack() {
        onBackPressed();
    }

    public abstract void onBackPressed();
}
