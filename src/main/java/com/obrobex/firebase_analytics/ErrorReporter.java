/*
 * Forwards an error and its context to the shared AdLogger instance.
 */
package com.obrobex.firebase_analytics;

import android.content.Context;

import unnamed.AdLogger;

public class ErrorReporter {
    public static void logError(Context context, Throwable t) {
        AdLogger.getInstance().logError(context, t);
    }
}
