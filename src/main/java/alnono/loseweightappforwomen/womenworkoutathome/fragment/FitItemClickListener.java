package alnono.loseweightappforwomen.womenworkoutathome.fragment;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import alnono.loseweightappforwomen.womenworkoutathome.R;

import unnamed.cn0;
import unnamed.yn0;
import unnamed.zn0;

/**
 * Reports the switch state when the Google Fit row is tapped.
 */
final class FitItemClickListener extends zn0 implements cn0 {


    FitItemClickListener(final View itemView, final GoogleFitItem model, final GoogleFitListener listener) {
        super(1);
        this.itemView = itemView;

        this.listener = listener;
    }

    /**
     * Reads isChecked at tap time and never changes the switch itself; with a null listener the
     * tap is ignored.
     */
    public final void invoke(ConstraintLayout it) {
        if (this.listener != null) {
            SwitchCompat itemSwitch = (SwitchCompat) this.itemView.findViewById(R.id.item_switch);
            yn0.d(itemSwitch, "item_switch");

            this.listener.onEnabledChanged(itemSwitch.isChecked());
        }
    }

    @Override
    public Object j(Object o) {
        invoke((ConstraintLayout) o);
        return kotlin.z.a;
    }


    private final View itemView;

    private final GoogleFitListener listener;
}
