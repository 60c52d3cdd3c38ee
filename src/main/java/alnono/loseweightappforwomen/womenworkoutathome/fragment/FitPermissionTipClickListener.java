/*
 * Click action for the permission tip of the switch row; it tells the listener the tip was
 * dismissed and does nothing when the listener is null.
 */
package alnono.loseweightappforwomen.womenworkoutathome.fragment;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class FitPermissionTipClickListener extends Lambda implements Function1 {


    FitPermissionTipClickListener(final ReminderState model, final ReminderToggleListener listener) {
        super(1);


        this.listener = listener;
    }

    public final void invoke(View it) {
        if (this.listener != null) {
            this.listener.onDismissed();
        }
    }

    /**
     * Function1 bridge that casts its argument to View and returns Unit.
     */
    @Override
    public Object invoke(Object o) {
        invoke((View) o);
        return kotlin.Unit.INSTANCE;
    }


    private final ReminderToggleListener listener;

}
