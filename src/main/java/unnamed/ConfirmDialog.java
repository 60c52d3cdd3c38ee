package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import alnono.loseweightappforwomen.womenworkoutathome.R;

/** Asks whether to leave a plan page and drop its changes; the listener hears "leave". */
public final class ConfirmDialog {
    private ConfirmDialog() {
    }

    public static AlertDialog show(Context context, DialogInterface.OnClickListener onLeave) {
        return new AlertDialog.Builder(context)
                .setMessage(R.string.cp_discard_changes)
                .setPositiveButton(R.string.cp_leave, onLeave)
                .setNegativeButton(R.string.cp_cancel, null)
                .show();
    }
}
