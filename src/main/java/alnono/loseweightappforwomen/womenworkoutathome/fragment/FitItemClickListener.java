/*
 * Click action for the whole switch row, built in GoogleFitItemBinder.bind and run through
 * ViewUtils.clickWithDelay. When invoked, it reads whether item_switch is checked and passes that
 * value to the ReminderToggleListener.
 */
package alnono.loseweightappforwomen.womenworkoutathome.fragment;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import alnono.loseweightappforwomen.womenworkoutathome.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class FitItemClickListener extends Lambda implements Function1 {


    FitItemClickListener(final View itemView, final ReminderState model, final ReminderToggleListener listener) {
        super(1);
        this.itemView = itemView;

        this.listener = listener;
    }

    /**
     * The switch is read at click time rather than captured at construction, so the report matches
     * what the row shows now; a null listener makes the click do nothing.
     */
    public final void invoke(ConstraintLayout it) {
        if (this.listener != null) {
            SwitchCompat itemSwitch = (SwitchCompat) this.itemView.findViewById(R.id.item_switch);
            Intrinsics.checkNotNullExpressionValue(itemSwitch, "item_switch");

            this.listener.onEnabledChanged(itemSwitch.isChecked());
        }
    }

    /**
     * Function1 bridge that casts the argument to ConstraintLayout, so any other type throws
     * ClassCastException, and returns Unit.
     */
    @Override
    public Object invoke(Object o) {
        invoke((ConstraintLayout) o);
        return kotlin.Unit.INSTANCE;
    }


    private final View itemView;

    private final ReminderToggleListener listener;
}
