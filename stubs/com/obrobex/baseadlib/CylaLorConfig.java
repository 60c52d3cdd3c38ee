// Stand-in for the ad library's server-pushed dialog (com.obrobex.baseadlib.CylaLorConfig). The ad
// server that pushes such dialogs is an outside service and is not reachable here, so no dialog is
// ever pending and showDialogIfNeeded answers false (the caller goes on to its own prompts).
package com.obrobex.baseadlib;

import android.app.Activity;

public final class CylaLorConfig {
    private CylaLorConfig() {
    }

    /** True when a dialog pushed by the ad server was shown; the stand-in has none to show. */
    public static boolean showDialogIfNeeded(Activity activity, String appTitle, boolean force) {
        return false;
    }
}
