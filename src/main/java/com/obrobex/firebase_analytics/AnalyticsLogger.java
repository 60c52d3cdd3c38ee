/*
 * Sends analytics events to FirebaseLogger in one of two forms: named events with key and value
 * arrays, or select_content events with one name and one value. A static EventFilter, when set,
 * can turn sending off; with no filter every event is sent. Only the select_content path also
 * notifies AppEvents.listener, and it does so even when the filter blocks sending.
 */
package com.obrobex.firebase_analytics;

import android.content.Context;

import unnamed.FirebaseLogger;

public class AnalyticsLogger {
    public static void logEvent(Context context, String id, String[] content_type, Object[] info) {
        EventFilter eventFilter = filter;
        if (eventFilter == null || eventFilter.isEnabled()) {
            FirebaseLogger.logEvent(context, id, content_type, info);
        }
    }

    public static void logEventWithParams(Context context, String id, String[] content_type, Object[] info) {
        logEvent(context, id, content_type, info);
    }

    /**
     * An event with a single value: sent as select_content with the event name as its key.
     */
    public static void logEvent(Context context, String id, String value) {
        logContentSelect(context, id, value);
    }

    public static void log(Context context, String id, String value) {
        logContentSelect(context, id, value);
    }

    /**
     * Both the listener and the logger receive the name cut to 40 characters and the value cut to
     * 100.
     */
    public static void logContentSelect(Context context, String info, String content_type) {
        AnalyticsListener listener = AppEvents.listener;
        if (listener != null) {
            listener.onEvent("select_content", truncateName(info), truncateValue(content_type));
        }
        EventFilter eventFilter = filter;
        if (eventFilter == null || eventFilter.isEnabled()) {
            FirebaseLogger.logSelectContent(context, truncateName(info), truncateValue(content_type));
        }
    }

    /**
     * Passing null removes the filter, after which every event is sent.
     */
    public static void setFilter(EventFilter filter) {
        AnalyticsLogger.filter = filter;
    }

    private static EventFilter filter;

    /**
     * A 50-character name keeps its first 40 characters; shorter names and null pass through
     * unchanged.
     */
    public static String truncateName(String value) {
        return value == null ? null : value.substring(0, Math.min(40, value.length()));
    }

    public static String truncateValue(String value) {
        return value == null ? null : value.substring(0, Math.min(100, value.length()));
    }

    public interface EventFilter {
        boolean isEnabled();
    }

    /** An event with a single value, under the name the intro screen calls (FbAnalytics.event). */
    public static void event(Context context, String id, String value) {
        logEvent(context, id, value);
    }
}
