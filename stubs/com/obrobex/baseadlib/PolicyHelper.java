// Stand-in for PolicyHelper of the in-house ad library (com.obrobex.baseadlib), which is not
// served. A plain working replacement with the one call the app makes: it shows the privacy policy
// page as a dialog under the given title, with a button that writes to the given support address.
package com.obrobex.baseadlib;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

public final class PolicyHelper {
    private PolicyHelper() {
    }

    public static void showPrivacyPolicy(final Context context, String title, int color, final String email) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setPositiveButton(android.R.string.ok, null)
                .setNeutralButton(email, (d, which) -> {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                })
                .create();
        dialog.show();
        if (dialog.getButton(AlertDialog.BUTTON_POSITIVE) != null) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(color);
        }
    }
}
