package com.obrobex.firebase_analytics;

/**
 * Receives each analytics event as its event name, key and value.
 */
public interface AnalyticsListener {
    void onEvent(String id, String info, String content_type);
}
