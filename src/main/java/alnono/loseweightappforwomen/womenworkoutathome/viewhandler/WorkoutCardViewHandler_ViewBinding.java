/*
 * Connects a WorkoutCardViewHandler's views to its fields and its start button to onStart, and
 * later disconnects them. The constructor looks up each id in the source view, throwing when one
 * is missing or of the wrong type, and writes the result straight into the handler's
 * package-private fields.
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

public class WorkoutCardViewHandler_ViewBinding implements Unbinder {
    private WorkoutCardViewHandler target;

    /**
     * Kept so unbind can remove the click listener installed on it.
     */
    private View startButtonView;

    public WorkoutCardViewHandler_ViewBinding(final WorkoutCardViewHandler target, View source) {
        this.target = target;

        View view;
        target.workoutImageView = Utils.findRequiredViewAsType(source, R.id.icon_workout, "field 'workoutImageView'", ImageView.class);
        target.levelImageView = Utils.findRequiredViewAsType(source, R.id.levelImageView, "field 'levelImageView'", ImageView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
        target.daysLeftTextView = Utils.findRequiredViewAsType(source, R.id.daysLeftTextView, "field 'daysLeftTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_start, "field 'startButton' and method 'onStart'");
        target.startButton = Utils.castView(view, R.id.btn_start, "field 'startButton'", TextView.class);
        startButtonView = view;
        // The debouncing listener filters out rapid repeat clicks, so one tap reaches onStart
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onStart();
            }
        });
    }

    @Override
    public void unbind() {
        WorkoutCardViewHandler target = this.target;
        // Unbinding is one-shot: a second call throws because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views be released while the handler lives on.
        target.workoutImageView = null;
        target.levelImageView = null;
        target.titleTextView = null;
        target.progressBar = null;
        target.daysLeftTextView = null;
        target.startButton = null;

        // Removing the listener drops its captured reference to the handler.
        startButtonView.setOnClickListener(null);
        startButtonView = null;
    }
}
