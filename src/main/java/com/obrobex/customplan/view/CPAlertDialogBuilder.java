package com.obrobex.customplan.view;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** The custom-plan screens' alert dialogs (AppCompat's, in the app's dialog theme). */
public class CPAlertDialogBuilder extends AlertDialog.Builder {
    public CPAlertDialogBuilder(Context context) {
        super(context);
    }
}
