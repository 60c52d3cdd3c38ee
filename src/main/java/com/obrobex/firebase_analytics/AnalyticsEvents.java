/*
 * Named helpers for exercise events. Each folds its arguments into one string value and sends it
 * through logEvent. logEvent writes an event named auto_analytics to AnalyticsLogger, which
 * applies the filter. It then notifies AppEvents.listener whatever the filter says, using the raw
 * value without truncation.
 */
package com.obrobex.firebase_analytics;

import android.content.Context;

public class AnalyticsEvents {
    /**
     * The id becomes the single key and content_type its single value; logClickInfo(ctx, "abs",
     * 3), for example, sends key click_info with value abs_3.
     */
    private static void logEvent(Context context, String id, String content_type) {
        AnalyticsLogger.logEvent(context, "auto_analytics", new String[]{id}, new Object[]{content_type});
        AnalyticsListener listener = AppEvents.listener;
        if (listener != null) {
            listener.onEvent("auto_analytics", id, content_type);
        }
    }

    public static void logExerciseRestTime(Context context, String app_name, int i) {
        // The index is shifted to count from one, so i = 0 with app name abs is logged as abs_1.
        logEvent(context, "exercise_add_rest_time", app_name + "_" + (i + 1));
    }

    public static void logClickInfo(Context context, String app_name, int i) {
        // Unlike the rest-time and quit events, this index is logged as given.
        logEvent(context, "click_info", app_name + "_" + i);
    }

    public static void logClickVideo(Context context, String app_name, int i) {
        logEvent(context, "click_video", app_name + "_" + i);
    }

    public static void logExerciseComplete(Context context, String app_name) {
        logEvent(context, "exercise_complete", app_name);
    }

    public static void logFeelLevel(Context context, String app_name, String level) {
        logEvent(context, "feel_level", app_name + "_" + level);
    }

    public static void logQuitProgress(Context context, String app_name, int i) {
        logEvent(context, "exercise_jump_out", app_name + "_" + (i + 1));
    }

    public static void logExerciseLevel(Context context, String level) {
        logEvent(context, "exercise_level", level);
    }

    public static void logExerciseStart(Context context, String app_name) {
        logEvent(context, "exercise_start", app_name);
    }

    public static void logHeight(Context context, String s) {
        logEvent(context, "height", s);
    }

    public static void logTabSix(Context context) {
        // The tab events send an empty value, so only their key tells them apart.
        logEvent(context, "show_dis", "");
    }

    public static void logShowExerciseLevel(Context context, String level) {
        logEvent(context, "show_exercise_level", level);

    }

    public static void logPlanTab(Context context) {
        logEvent(context, "show_index", "");
    }

    public static void logReportTab(Context context) {
        logEvent(context, "show_report", "");
    }

    public static void logSettingTab(Context context) {
        logEvent(context, "show_setting", "");
    }

    public static void logWeight(Context context, String s) {
        logEvent(context, "weight", s);
    }


    /** The exercise-start event, under the name the intro screen calls (ExerciseStartLog.log). */
    public static void log(Context context, String value) {
        logExerciseStart(context, value);
    }
}
