/*
 * Shows a no-title dialog asking the user to confirm declining fitness sync, with a
 * red-highlighted message and two buttons. Each button logs an analytics event, dismisses the
 * dialog and then passes the choice to the ConfirmListener given to setListener. The back key
 * reports a cancel instead. If no listener is set, a choice only closes the dialog.
 */
package com.google.android.fitness;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.obrobex.firebase_analytics.AppEvents;

public final class FitConfirmDialog extends AppCompatDialog {

    /**
     * May stay null, in which case button presses and the back key close the dialog without
     * reporting anything.
     */
    private ConfirmListener listener;

    public interface ConfirmListener {
        void onCancel();

        void onConfirm();

        void onStillNeed();
    }

    public FitConfirmDialog(Context context) {
        super(context);
        // Feature 1 is Window.FEATURE_NO_TITLE. It is requested on both the platform and the
        // AppCompat path, and must come before onCreate sets the content.
        requestWindowFeature(1);
        supportRequestWindowFeature(1);
    }

    public final ConfirmListener getListener() {
        return listener;
    }

    public final void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBackPressed() {
        // The superclass cancels the dialog first, so the listener sees onCancel with the dialog
        // already gone.
        super.onBackPressed();
        ConfirmListener listener = this.listener;
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_fit_permission_2);
        // Outside taps are ignored, so the only ways out are the two buttons and the back key,
        // each of which reports to the listener.
        setCanceledOnTouchOutside(false);

        TextView confirmButton = findViewById(R.id.btnConfirm);
        TextView stillNeedButton = findViewById(R.id.btnStillNeed);

        if (confirmButton != null) {
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    AppEvents.logEvent(FitConfirmDialog.this.getContext(), "FitPermission", "confirm");
                    // The dialog is dismissed before the listener runs, so anything the listener
                    // shows appears with this dialog already closed.
                    FitConfirmDialog.this.dismiss();
                    ConfirmListener listener = FitConfirmDialog.this.getListener();
                    if (listener != null) {
                        listener.onConfirm();
                    }
                }
            });
        }

        if (stillNeedButton != null) {
            stillNeedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    AppEvents.logEvent(FitConfirmDialog.this.getContext(), "FitPermission", "still need");
                    FitConfirmDialog.this.dismiss();
                    ConfirmListener listener = FitConfirmDialog.this.getListener();
                    if (listener != null) {
                        listener.onStillNeed();
                    }
                }
            });
        }

        TextView descView = findViewById(R.id.tvDes);
        String text = getContext().getString(R.string.dont_need_synchronization_confirm);
        // Render bold parts of the message in red
        String html = text.replace("<b>", "<font color=\"#FF0000\">").replace("</b>", "</font>");
        if (descView != null) {
            // Html.fromHtml turns the substituted font tags into colour spans, so a message part
            // wrapped in <b> and </b> is shown in red. A message without <b> tags gets no colour.
            descView.setText(Html.fromHtml(html));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            Window background = getWindow();
            if (background != null) {
                // A transparent window background means only the layout's own drawing is visible,
                // with no default dialog frame around it.
                background.setBackgroundDrawableResource(android.R.color.transparent);
            }
            Window layout = getWindow();
            if (layout != null) {
                // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the dialog spans the screen width
                // and is as tall as its content. Any failure here is only printed, and the dialog
                // still shows.
                layout.setLayout(-1, -2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
