/*
 * Shows the first, no-title prompt of the fitness permission flow, saying body data sync failed
 * and offering to continue or to decline. The title is chosen from
 * FitPermissionHelper.instance.isRequesting() once, when the dialog is created. Next and
 * Don't-need each log an analytics event, dismiss the dialog and then call the matching
 * FitPermissionListener method. The back key reports onCancel. FitPermissionHelper.checkPermission
 * pairs this dialog with a PermissionDialogListener.
 */
package com.google.android.fitness;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.obrobex.firebase_analytics.AppEvents;

public final class FitPermissionDialog extends AppCompatDialog {

    /**
     * Null means button presses and back only close the dialog with no report.
     */
    private FitPermissionListener listener;

    public interface FitPermissionListener {
        void onCancel();

        void onNext();

        void onDontNeed();
    }

    public FitPermissionDialog(Context context) {
        super(context);
        // Feature 1 is Window.FEATURE_NO_TITLE. It is requested on both the platform and AppCompat
        // paths, before setContentView runs in onCreate.
        requestWindowFeature(1);
        supportRequestWindowFeature(1);
    }

    public final FitPermissionListener getListener() {
        return listener;
    }

    public final void setListener(FitPermissionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBackPressed() {
        // The superclass cancels the dialog, then onCancel is reported. Since outside touches are
        // disabled below, back is the only way to cancel.
        super.onBackPressed();
        FitPermissionListener listener = this.listener;
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_fit_permission_1);
        setCanceledOnTouchOutside(false);

        TextView titleView = (TextView) findViewById(R.id.tvTitle);
        // While the helper reports a request in progress, the weight-only failure title is used;
        // otherwise the height-and-weight title is used. The text stays fixed for the life of the
        // dialog.
        if (FitPermissionHelper.instance.isRequesting()) {
            if (titleView != null) {
                titleView.setText(R.string.weight_sync_failed);
            }
        } else if (titleView != null) {
            titleView.setText(R.string.height_weight_sync_failed);
        }

        TextView nextButton = (TextView) findViewById(R.id.btnNext);
        if (nextButton != null) {
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    AppEvents.logEvent(FitPermissionDialog.this.getContext(), "FitPermission next", "");
                    // Dismissing first means this prompt is already closed when onNext starts the
                    // permission request and its progress dialog.
                    FitPermissionDialog.this.dismiss();
                    FitPermissionListener listener = FitPermissionDialog.this.getListener();
                    if (listener != null) {
                        listener.onNext();
                    }
                }
            });
        }

        TextView dontNeedButton = (TextView) findViewById(R.id.btnDontNeed);
        if (dontNeedButton != null) {
            dontNeedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    AppEvents.logEvent(FitPermissionDialog.this.getContext(), "FitPermission don't need", "");
                    // Dismissing first means the confirmation dialog that onDontNeed opens
                    // replaces this prompt rather than sitting on top of it.
                    FitPermissionDialog.this.dismiss();
                    FitPermissionListener listener = FitPermissionDialog.this.getListener();
                    if (listener != null) {
                        listener.onDontNeed();
                    }
                }
            });
        }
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
                // The window takes full width (-1, MATCH_PARENT) and content height (-2,
                // WRAP_CONTENT) over a transparent background. Errors are only printed.
                layout.setLayout(-1, -2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
