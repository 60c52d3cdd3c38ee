/*
 * Each listener holds the details activity and forwards a tap or a held-button repeat to it. Plus
 * and minus, tapped or held, call increaseCount or decreaseCount, so the count rules live only in
 * the activity. The time view sets item.count back to maxCount, the video button builds a
 * one-exercise entry for the info page, and back calls exitPage.
 */
package com.obrobex.customplan;

import android.content.Intent;
import android.view.View;

import com.cylalor.workouthelper.vo.ActionListVo;
import com.obrobex.customplan.view.CPLongClickButton;

// Listeners of MyTrainingDetailsActivity, the page that sets one exercise's count.

/** The time view shows while the count differs from the starting one; a tap goes back to it. */
class TimeCountClickListener implements View.OnClickListener {
    private final MyTrainingDetailsActivity activity;

    TimeCountClickListener(MyTrainingDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no item the tap is ignored.
        if (activity.item != null) {
            // maxCount is the value restored, and updateCountText redraws it.
            activity.item.count = activity.maxCount;
            activity.updateCountText();
        }
    }
}

class AddClickListener implements View.OnClickListener {
    private final MyTrainingDetailsActivity activity;

    AddClickListener(MyTrainingDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.increaseCount();
    }
}

class MinusClickListener implements View.OnClickListener {
    private final MyTrainingDetailsActivity activity;

    MinusClickListener(MyTrainingDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.decreaseCount();
    }
}

/**
 * Each repeat of a held plus runs the same step as a single tap.
 */
class AddLongClickListener implements CPLongClickButton.RepeatListener {
    private final MyTrainingDetailsActivity activity;

    AddLongClickListener(MyTrainingDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRepeat() {
        activity.increaseCount();
    }
}

class MinusLongClickListener implements CPLongClickButton.RepeatListener {
    private final MyTrainingDetailsActivity activity;

    MinusLongClickListener(MyTrainingDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRepeat() {
        activity.decreaseCount();
    }
}

/** Opens the exercise info page straight into the exercise's video. */
class WatchVideoClickListener implements View.OnClickListener {
    private final MyTrainingDetailsActivity activity;

    WatchVideoClickListener(MyTrainingDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.item == null) {
            return;
        }
        // The count as currently set goes in as time, so the info page shows the user's value
        // rather than the starting one.
        ActionListVo exercise = new ActionListVo();
        exercise.actionId = activity.item.actionId;
        exercise.time = activity.item.count;
        exercise.unit = activity.item.unit;
        // size 1 and index 0 describe a one-item list with this exercise first.
        activity.startActivity(new Intent(activity, CPExerciseInfoActivity.class)
                .putExtra("data", exercise)
                .putExtra("size", 1)
                .putExtra("index", 0)
                .putExtra("show_video", true));
    }
}

class BackClickListener implements View.OnClickListener {
    private final MyTrainingDetailsActivity activity;

    BackClickListener(MyTrainingDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitPage();
    }
}
