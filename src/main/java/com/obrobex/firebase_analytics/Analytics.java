package com.obrobex.firebase_analytics;

import android.content.Context;

/**
 * Short entry to the analytics log: a screen or action text logged as one event (through
 * AnalyticsLogger, as select_content with the text as its key).
 */
public final class Analytics {
    private static final Analytics INSTANCE = new Analytics();

    private Analytics() {
    }

    public static Analytics getInstance() {
        return INSTANCE;
    }

    /** Logs the text as an event without a value. */
    public static void analyticsLog(Context context, String text) {
        AnalyticsLogger.logEvent(context, text, "");
    }

    public void logEvent(Context context, String text) {
        analyticsLog(context, text);
    }
}
