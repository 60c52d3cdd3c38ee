/*
 * Each listener holds the intro activity or its list adapter and routes one user action to it. Lap
 * changes all go through LapsChange, which updates the field, the counter text, the stored
 * per-plan laps and the summary together. The classes share the static currentPlan, actionList and
 * mode of MyTrainingActionIntroActivity. Any action that opens another page or saves first calls
 * syncActionsFromAdapter, so actionList holds the rows as shown before another page reads or
 * replaces it.
 */
package com.obrobex.customplan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.ActionDataUtils;
import unnamed.ActionItem;
import unnamed.LapsPreferences;
import unnamed.SaveProgressDialog;
import unnamed.TrainingPlan;

// Listeners of MyTrainingActionIntroActivity, the page that makes, edits and starts a custom plan.

/** One more lap of the plan, kept for the plan. */
class AddLapsClickListener implements View.OnClickListener {
    private final MyTrainingActionIntroActivity activity;

    AddLapsClickListener(MyTrainingActionIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // No upper bound is checked, so a lapCount of 3 becomes 4.
        LapsChange.set(activity, activity.lapCount + 1);
    }
}

/** One lap fewer, down to one. */
class MinusLapsClickListener implements View.OnClickListener {
    private final MyTrainingActionIntroActivity activity;

    MinusLapsClickListener(MyTrainingActionIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // At 2 the count goes to 1, and at 1 the tap does nothing, so lapCount never falls below
        // one.
        if (activity.lapCount > 1) {
            LapsChange.set(activity, activity.lapCount - 1);
        }
    }
}

/**
 * set takes the new absolute count, not a step, so both buttons share one path for the field,
 * text, stored value and summary.
 */
final class LapsChange {
    private LapsChange() {
    }

    static void set(MyTrainingActionIntroActivity activity, int laps) {
        activity.lapCount = laps;
        // Joining with "" makes the int into text; passing the int alone would make setText treat
        // it as a string resource id.
        activity.lapsCountText.setText("" + laps);
        // Without a current plan the count lives only in the field and is not written to
        // preferences.
        if (MyTrainingActionIntroActivity.currentPlan != null) {
            // planId is kept as text and parsed back into the key that LapsPreferences uses.
            LapsPreferences.setPlanLaps(activity, ActionDataUtils.parsePlanId(MyTrainingActionIntroActivity.currentPlan.planId), laps);
        }
        activity.updateSummary();
    }
}

/** Leaving a new plan without saving it. */
class DiscardNewPlanListener implements DialogInterface.OnClickListener {
    private final MyTrainingActionIntroActivity activity;

    DiscardNewPlanListener(MyTrainingActionIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both discard listeners leave through back() without touching actionList or currentPlan.
        activity.back();
    }
}

/** Leaving an edited plan without saving the changes. */
class DiscardChangesListener implements DialogInterface.OnClickListener {
    private final MyTrainingActionIntroActivity activity;

    DiscardChangesListener(MyTrainingActionIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.back();
    }
}

/**
 * Saves the list as a plan under the name given. Staying on the page (a random workout saved), the
 * page becomes that saved plan and shows it was saved; otherwise the page is left.
 */
class SaveDialogListener implements SaveProgressDialog.Listener {
    private final MyTrainingActionIntroActivity activity;

    SaveDialogListener(MyTrainingActionIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSave(String name, boolean stayOnPage) {
        // Copies the adapter's edits and order into actionList first, so the saved list matches
        // the rows on screen.
        activity.syncActionsFromAdapter();
        // With no list there is nothing to save, and the name given is dropped.
        if (MyTrainingActionIntroActivity.actionList == null) {
            return;
        }
        if (MyTrainingActionIntroActivity.currentPlan == null) {
            // A plan that was never saved gets a fresh TrainingPlan, which becomes the shared
            // currentPlan.
            MyTrainingActionIntroActivity.currentPlan = new TrainingPlan();
        }
        TrainingPlan plan = MyTrainingActionIntroActivity.currentPlan;
        plan.name = name;
        plan.title = name;
        // The id returned by saveActions becomes planId as text; LapsChange later parses it back.
        plan.planId = String.valueOf(ActionDataUtils.saveActions(activity, name, MyTrainingActionIntroActivity.actionList));
        if (stayOnPage) {
            // ActionItemClickListener treats only modes 1 and 2 as editable, so after this switch
            // rows open read-only.
            MyTrainingActionIntroActivity.mode = 3;
            if (activity.getSupportActionBar() != null) {
                activity.getSupportActionBar().setTitle(name);
            }
            activity.updateMenuTitle();
            activity.animateSaveResult();
        } else {
            activity.back();
        }
    }
}

/** The "saved" bar slides in, stays a moment and goes. */
class SaveResultAnimatorListener extends AnimatorListenerAdapter {
    private final MyTrainingActionIntroActivity activity;

    SaveResultAnimatorListener(MyTrainingActionIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The bar is hidden 1500 ms after the slide animation ends.
        activity.saveResultLayout.postDelayed(() -> activity.saveResultLayout.setVisibility(View.GONE), 1500L);
    }
}

/** Touching a row's handle (shown while editing) starts dragging that row. */
class ActionListTouchListener implements RecyclerView.OnItemTouchListener {
    private final MyTrainingActionIntroActivity activity;
    private final RecyclerView list;
    private final ItemTouchHelper helper;

    ActionListTouchListener(MyTrainingActionIntroActivity activity, RecyclerView list, ItemTouchHelper helper) {
        this.activity = activity;
        this.list = list;
        this.helper = helper;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // Only a finger-down can start a drag, and every other event passes through.
        if (e.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        View row = list.findChildViewUnder(e.getX(), e.getY());
        if (row == null) {
            return false;
        }
        RecyclerView.ViewHolder holder = list.getChildViewHolder(row);
        if (holder instanceof MyTrainingActionIntroActivity.ActionViewHolder) {
            View handle = ((MyTrainingActionIntroActivity.ActionViewHolder) holder).selectIcon;
            if (handle != null && handle.getVisibility() == View.VISIBLE) {
                Rect bounds = new Rect();
                handle.getHitRect(bounds);
                // getHitRect is relative to the handle's parent, so the rect is shifted by the
                // parent's and the row's offsets into the list's coordinates, the space of e.getX
                // and e.getY. For example, a handle at 10..50 in a parent at left 200, inside a
                // row at left 0, becomes 210..250.
                bounds.offset(row.getLeft() + ((View) handle.getParent()).getLeft(), row.getTop() + ((View) handle.getParent()).getTop());
                if (bounds.contains((int) e.getX(), (int) e.getY())) {
                    helper.startDrag(holder);
                }
            }
        }
        // Returning false leaves the event to the rows; startDrag alone hands the gesture to
        // ItemTouchHelper.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}

/** Adds exercises: the picker of all exercises. */
class AddActionClickListener implements View.OnClickListener {
    private final MyTrainingActionIntroActivity activity;

    AddActionClickListener(MyTrainingActionIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Syncing before the picker opens keeps the current edits in actionList, which
        // StartClickListener later appends to.
        activity.syncActionsFromAdapter();
        activity.startActivity(new Intent(activity, CPAllExerciseActivity.class));
    }
}

/**
 * Removes the row at the position captured when this listener was made.
 */
class DeleteActionClickListener implements View.OnClickListener {
    private final MyTrainingActionIntroActivity.ActionListAdapter adapter;
    private final ActionItem action;
    private final int position;

    DeleteActionClickListener(MyTrainingActionIntroActivity.ActionListAdapter adapter, ActionItem action, int position) {
        this.adapter = adapter;
        this.action = action;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.removeAction(position);
    }
}

/** A row opens its exercise: editable while the plan is edited, else to read. */
class ActionItemClickListener implements View.OnClickListener {
    private final MyTrainingActionIntroActivity.ActionListAdapter adapter;
    private final int position;

    ActionItemClickListener(MyTrainingActionIntroActivity.ActionListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ((MyTrainingActionIntroActivity) adapter.context).syncActionsFromAdapter();
        // The position extra lets StartClickListener write the edited item back at that index, and
        // enable_edit is true only in modes 1 and 2.
        adapter.context.startActivity(new Intent(adapter.context, MyTrainingDetailsActivity.class)
                .putExtra("position", position)
                .putExtra("enable_edit", adapter.mode == 1 || adapter.mode == 2));
    }
}
