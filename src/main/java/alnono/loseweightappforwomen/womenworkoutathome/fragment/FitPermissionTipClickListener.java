package alnono.loseweightappforwomen.womenworkoutathome.fragment;

import android.view.View;

import unnamed.cn0;
import unnamed.zn0;

/**
 * Reports a tap on the permission tip as a dismissal. It does not hide the tip itself.
 */
final class FitPermissionTipClickListener extends zn0 implements cn0 {


    FitPermissionTipClickListener(final GoogleFitItem model, final GoogleFitListener listener) {
        super(1);


        this.listener = listener;
    }

    public final void invoke(View it) {
        if (this.listener != null) {
            this.listener.onDismissed();
        }
    }

    @Override
    public Object j(Object o) {
        invoke((View) o);
        return kotlin.z.a;
    }


    private final GoogleFitListener listener;

}
