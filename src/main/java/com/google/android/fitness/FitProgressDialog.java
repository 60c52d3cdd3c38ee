/*
 * Shows a no-title waiting dialog that ignores outside taps and spans the screen width over a
 * transparent background. FitPermissionHelper shows it while a permission request runs and closes
 * it when the result arrives.
 */
package com.google.android.fitness;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;

public final class FitProgressDialog extends AppCompatDialog {

    public FitProgressDialog(Context context) {
        super(context);
        requestWindowFeature(1);
        supportRequestWindowFeature(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fit_progress);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            Window background = getWindow();
            if (background != null) {
                background.setBackgroundDrawableResource(android.R.color.transparent);
            }
            Window layout = getWindow();
            if (layout != null) {
                // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height.
                layout.setLayout(-1, -2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
