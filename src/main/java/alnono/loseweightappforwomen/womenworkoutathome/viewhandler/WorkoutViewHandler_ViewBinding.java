/*
 * Connects a WorkoutViewHandler's image, title, progress and days-left views to its fields and
 * routes back-button clicks to onBack, and unbind reverses this. Each lookup throws if the id is
 * missing or has the wrong type.
 */
package alnono.loseweightappforwomen.womenworkoutathome.viewhandler;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import alnono.loseweightappforwomen.womenworkoutathome.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WorkoutViewHandler_ViewBinding implements Unbinder {
    private WorkoutViewHandler target;

    private View backButtonView;

    public WorkoutViewHandler_ViewBinding(final WorkoutViewHandler target, View source) {
        this.target = target;

        View view;
        target.workoutImageView = Utils.findRequiredViewAsType(source, R.id.image_workout, "field 'workoutImageView'", ImageView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
        target.daysLeftTextView = Utils.findRequiredViewAsType(source, R.id.daysLeftTextView, "field 'daysLeftTextView'", TextView.class);
        // The back button has no field on the handler, so only its view is kept here, for removing
        // the listener later.
        view = Utils.findRequiredView(source, R.id.back_btn, "method 'onBack'");
        backButtonView = view;
        // Debouncing filters out rapid repeat taps before onBack runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack();
            }
        });
    }

    @Override
    public void unbind() {
        WorkoutViewHandler target = this.target;
        // A second unbind throws, since target is cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.workoutImageView = null;
        target.titleTextView = null;
        target.progressBar = null;
        target.daysLeftTextView = null;

        // Removing the listener drops its captured reference to the handler.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
