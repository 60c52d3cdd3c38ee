package alnono.loseweightappforwomen.womenworkoutathome.views;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Alert dialog builder in the app's dialog style (the AppCompat alert dialog theme of the
 * activity's theme).
 */
public class ThemedAlertDialogBuilder extends AlertDialog.Builder {

    public ThemedAlertDialogBuilder(Context context) {
        super(context, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert);
    }
}
