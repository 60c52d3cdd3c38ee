/*
 * Inflates the workout action button layout into a parent and drives it as a small state machine
 * with integer states 0 to 4. setState() resets the buttons, stores the state, and sets the label,
 * icon and progress bar for that state. onClick() on the start button then calls the
 * ButtonListener method that matches the stored state. State 0 also applies the progress passed to
 * the constructor, choosing between a single start button and a restart/continue pair. The owner
 * moves between states with setState() or updateState(), and calls setProgress() while in state 2.
 */
package alnono.loseweightappforwomen.womenworkoutathome.viewhandler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import alnono.loseweightappforwomen.womenworkoutathome.R;

import kotlin.jvm.internal.Intrinsics;

public final class WorkoutButtonViewHandler implements View.OnClickListener   {

    private final Context context;
    /**
     * May be null; every dispatch checks for null and does nothing in that case.
     */
    private final ButtonListener listener;
    /**
     * 控件
     */
    private final View restartButton;
    private final View continueButton;
    private final TextView completeProgressText;
    private final TextView startText;
    private final ImageView iconView;
    private final ProgressBar progressBar;
    /**
     * Clicks go to onClick() unless updateForProgress() has replaced this button's listener.
     */
    private final TextView startButton;
    /**
     * Looked up by the same id as startText, so both fields refer to one view and a write through
     * either replaces the same text.
     */
    private final TextView startLabel;
    /**
     * Progress percent fixed at construction and read only by updateForProgress().
     */
    private final int progress;
    /**
     * 当前的状态
     */
    private int currentState;

    /**
     * Receives the button actions. Which method fires depends on the stored state, or, for restart
     * and continue, on which of those buttons was pressed.
     */
    public interface ButtonListener {

        void onPause();

        void start();

        void onFinish();

        void onContinue();

        void onRestart();

        void onRetry();
    }


    /**
     * State 2 shows the progress bar, and start clicks are ignored while it is set.
     */
    public final boolean isDownloading() {
        return this.currentState == 2;
    }


    public final void setProgress(int progress) {
        this.progressBar.setProgress(progress);
    }


    /**
     * context and parent must be non-null, but listener may be null. Only the start button gets a
     * click listener here. currentState stays 0 and no label is set until setState() is called.
     */
    public WorkoutButtonViewHandler(Context context, int progress, ViewGroup parent, ButtonListener listener)  {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(parent, "parent");
        
        this.context = context;
        this.progress = progress;
        this.listener = listener;

        // With attachToRoot set to false, inflate returns the button layout itself rather than
        // parent, so the lookups below search that layout; it is added to parent only after all
        // views are found.
        View buttonLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_workout_button, parent, false);

        View findViewById = buttonLayout.findViewById(R.id.text_start);
        Intrinsics.checkNotNullExpressionValue(findViewById, "buttonLayout.findViewById(R.id.text_start)");
        this.startText = (TextView) findViewById;

        View findViewById2 = buttonLayout.findViewById(R.id.icon_iv);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "buttonLayout.findViewById(R.id.icon_iv)");
        this.iconView = (ImageView) findViewById2;

        View findViewById3 = buttonLayout.findViewById(R.id.progress_bar);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "buttonLayout.findViewById(R.id.progress_bar)");
        this.progressBar = (ProgressBar) findViewById3;

        View findViewById4 = buttonLayout.findViewById(R.id.btn_start);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "buttonLayout.findViewById(R.id.btn_start)");
        this.startButton = (TextView) findViewById4;

        View findViewById5 = buttonLayout.findViewById(R.id.continue_button);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "buttonLayout.findViewByI…ew>(R.id.continue_button)");
        this.continueButton = findViewById5;

        View findViewById6 = buttonLayout.findViewById(R.id.restart_button);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "buttonLayout.findViewByI…iew>(R.id.restart_button)");
        this.restartButton = findViewById6;

        View findViewById7 = buttonLayout.findViewById(R.id.text_start);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "buttonLayout.findViewById(R.id.text_start)");
        this.startLabel = (TextView) findViewById7;

        View findViewById8 = buttonLayout.findViewById(R.id.complete_progress_text);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "buttonLayout.findViewByI…d.complete_progress_text)");
        this.completeProgressText = (TextView) findViewById8;

        startButton.setOnClickListener(this);
        parent.addView(buttonLayout);
    }

    private final void updateForProgress() {
        // Sets the bar's scale to 0 to 100, so later setProgress() values act as a percentage.
        this.progressBar.setMax(100);
        this.progressBar.setVisibility(View.GONE);
        int i = this.progress;
        // There are three cases. At exactly 100 only the start button shows, with a new label.
        // Below 1 or above 99 (0, negative values, or anything over 100) only start shows and the
        // label is left as is. From 1 to 99 the restart and continue buttons show instead.
        if (i == 100) {
            this.startButton.setVisibility(View.VISIBLE);
            this.restartButton.setVisibility(View.GONE);
            this.continueButton.setVisibility(View.GONE);
            this.startLabel.setText(this.context.getString(2131821099));
            // Replacing the start button's listener means later clicks call start() directly and
            // no longer pass through onClick()'s state switch, whatever state is set afterwards.
            this.startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ButtonListener listener = getListener(WorkoutButtonViewHandler.this);
                    if (listener != null) {
                        listener.start();
                    }
                }
            });
        } else if (1 > i || 99 < i) {
            this.startButton.setVisibility(View.VISIBLE);
            this.restartButton.setVisibility(View.GONE);
            this.continueButton.setVisibility(View.GONE);
        } else {
            this.startButton.setVisibility(View.GONE);
            this.restartButton.setVisibility(View.VISIBLE);
            this.continueButton.setVisibility(View.VISIBLE);
            // Restart and continue get listeners only here, so they do nothing until setState(0)
            // has run with a progress between 1 and 99.
            this.restartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ButtonListener listener = getListener(WorkoutButtonViewHandler.this);
                    if (listener != null) {
                        listener.onRestart();
                    }
                }
            });
            this.continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ButtonListener listener = getListener(WorkoutButtonViewHandler.this);
                    if (listener != null) {
                        listener.onContinue();
                    }
                }
            });
            // Passes the progress as a percent argument; for example, a progress of 40 passes
            // "40%" to the string resource.
            this.completeProgressText.setText(this.context.getString(2131820705, this.progress + "%"));
        }
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // Only the start button uses this handler. Clicks in state 2, in an unknown state, or with
        // a null listener do nothing.
        if (this.listener != null) {
            if (v.getId() == R.id.btn_start) {
                switch (this.currentState) {
                    case 0:
                        this.listener.start();
                        return;
                    case 1:
                        this.listener.onPause();
                        return;
                    case 2:
                    default:
                        return;
                    case 3:
                        this.listener.onRetry();
                        return;
                    case 4:
                        this.listener.onFinish();
                        return;
                }
            }
        }
    }

    public final void setState(int state) {
        // Every call first returns to a base layout with the bar, restart and continue hidden and
        // start shown. An unknown state gets only this reset but is still stored.
        this.progressBar.setVisibility(View.GONE);
        this.restartButton.setVisibility(View.GONE);
        this.continueButton.setVisibility(View.GONE);
        this.startButton.setVisibility(View.VISIBLE);
        this.currentState = state;
        // The nested checks act as a switch on state. 0 sets the retry text and then applies the
        // saved progress; 1 shows the ic_remove icon; 2 shows the bar from 0; 3 shows the retry
        // text; 4 shows a different upper-case label without an icon.
        if (state != 0) {
            if (state != 1) {
                if (state != 2) {
                    if (state != 3) {
                        if (state != 4) {
                            return;
                        }
                        // Each branch catches any exception, such as a failed resource lookup, and
                        // only prints it. currentState is already set by then, so the stored state
                        // can differ from what is shown.
                        try {
                            this.iconView.setVisibility(View.GONE);
                            this.startText.setAllCaps(true);
                            this.startText.setText(this.context.getString(2131821259));
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    } else {
                        try {
                            this.iconView.setVisibility(View.GONE);
                            this.startText.setAllCaps(true);
                            this.startText.setText(this.context.getString(R.string.base_retry));
                            return;
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            return;
                        }
                    }
                } else {
                    try {
                        // The bar restarts at 0 on entering state 2, and setProgress() moves it
                        // from there.
                        this.progressBar.setVisibility(View.VISIBLE);
                        this.progressBar.setProgress(0);
                        this.iconView.setVisibility(View.GONE);
                        // Unlike the other states, the downloading label keeps its original case.
                        this.startText.setAllCaps(false);
                        this.startText.setText(this.context.getString(2131820768));
                        return;
                    } catch (Exception e3) {
                        e3.printStackTrace();
                        return;
                    }
                }
            } else {
                try {
                    this.iconView.setVisibility(View.VISIBLE);
                    this.startText.setAllCaps(true);
                    this.startText.setText(this.context.getString(2131820592));
                    this.iconView.setImageResource(R.drawable.ic_remove);
                    return;
                } catch (Exception e4) {
                    e4.printStackTrace();
                    return;
                }
            }
        } else {
            try {
                this.iconView.setVisibility(View.GONE);
                this.startText.setAllCaps(true);
                this.startText.setText(this.context.getString(R.string.base_retry));
                // Runs after the retry text is set, so at progress 100 its own label overwrites
                // that text.
                updateForProgress();
                return;
            } catch (Exception e5) {
                e5.printStackTrace();
                return;
            }
        }
    }

    /**
     * Gives the anonymous click listeners access to the handler's listener, which they check for
     * null before calling.
     */
    public static final ButtonListener getListener(WorkoutButtonViewHandler j1) {
        return j1.listener;
    }

    /** The same as setState, under the name the intro page calls. */
    public final void updateState(int state) {
        setState(state);
    }
}
