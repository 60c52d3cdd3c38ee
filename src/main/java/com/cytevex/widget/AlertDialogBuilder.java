package com.cytevex.widget;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * The widget library's alert dialog builder: an AppCompat alert dialog in the app's theme.
 */
public class AlertDialogBuilder extends AlertDialog.Builder {

    public AlertDialogBuilder(Context context) {
        super(context);
    }
}
