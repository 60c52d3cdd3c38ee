/*
 * Named helpers for app-level events. Nearly all of them go to AnalyticsLogger.logContentSelect
 * with a fixed name and a value, so they are truncated, passed to the listener and filtered there.
 * The two subscription clicks instead use the array form with empty key and value arrays, which
 * does not notify the listener.
 */
package com.obrobex.firebase_analytics;

import android.content.Context;

public class AppEvents {
    public static void logClickMonthSub(Context context) {
        AnalyticsLogger.logEvent(context, "click_month_sub", new String[]{}, new Object[]{});
    }

    public static void logClickYearSub(Context context) {
        AnalyticsLogger.logEvent(context, "click_year_sub", new String[]{}, new Object[]{});
    }

    public static void logPageView(Context context, String viewName) {
        // Every page view shares the name PV and carries the view name as its value.
        AnalyticsLogger.logContentSelect(context, "PV", viewName);
    }

    public static void logReminderShow(Context context) {
        // The three reminder events share the name reminder and differ only in their value.
        AnalyticsLogger.logContentSelect(context, "reminder", "reminder_show");
    }

    public static void logReminderClick(Context context) {
        AnalyticsLogger.logContentSelect(context, "reminder", "reminder_click");
    }

    public static void logReminderSnooze(Context context) {
        AnalyticsLogger.logContentSelect(context, "reminder", "reminder_snooze");
    }

    public static void logSnooze(Context context, String exerciseId) {
        AnalyticsLogger.logContentSelect(context, "exercise_snooze", exerciseId);
    }

    public static void logQuit(Context context, String exerciseId) {
        AnalyticsLogger.logContentSelect(context, "exercise_quit", exerciseId);
    }

    public static void logExerciseDone(Context context, String exerciseId) {
        AnalyticsLogger.logContentSelect(context, "exercise_complete", exerciseId);
    }

    public static void logEvent(Context context, String eventType, String exerciseId) {
        AnalyticsLogger.logContentSelect(context, eventType, exerciseId);
    }

    public static void logClick(Context context, String value) {
        AnalyticsLogger.logContentSelect(context, "click", value);
    }

    public static void logNotificationClick(Context context) {
        AnalyticsLogger.logContentSelect(context, "notification", "notification_click");
    }

    public static void logDebug(Context context, String tag, String value) {
        AnalyticsLogger.logContentSelect(context, tag, value);
    }

    public static void logUb(Context context, String value) {
        AnalyticsLogger.logContentSelect(context, "ub", value);
    }

    /**
     * Shared hook that AnalyticsEvents and AnalyticsLogger read on every send; while it is null,
     * no listener is told about events.
     */
    public static AnalyticsListener listener;


    /** An event with no value of its own (e.g. the home screen's lighthouse tap). */
    public static void logEvent(Context context, String eventType) {
        // The value is the empty string, so only the name identifies the event.
        AnalyticsLogger.logContentSelect(context, eventType, "");
    }
}
