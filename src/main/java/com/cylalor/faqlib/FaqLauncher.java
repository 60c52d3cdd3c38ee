package com.cylalor.faqlib;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the FAQ screen: all groups, one group, or one question opened. The source names where
 * the FAQ was opened from (for the analytics event).
 */
public final class FaqLauncher {
    static final String EXTRA_GROUP = "faq_group";
    static final String EXTRA_ITEM = "faq_item";
    static final String EXTRA_SINGLE_GROUP = "faq_single_group";
    static final String EXTRA_SOURCE = "faq_source";

    private FaqLauncher() {
    }

    public static void openFaq(Activity activity, boolean newTask, String source) {
        start(activity, -1, -1, false, newTask, source);
    }

    /**
     * Opens the FAQ with question item of group groupIndex expanded.
     */
    public static void openFaqAt(Activity activity, int groupIndex, int item, boolean newTask, String source) {
        start(activity, groupIndex, item, false, newTask, source);
    }

    /**
     * Opens the FAQ showing only the group at groupIndex.
     */
    public static void openFaqGroup(Activity activity, int groupIndex, boolean newTask, String source) {
        start(activity, groupIndex, -1, true, newTask, source);
    }

    private static void start(Activity activity, int group, int item, boolean singleGroup, boolean newTask, String source) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, FaqActivity.class);
        intent.putExtra(EXTRA_GROUP, group);
        intent.putExtra(EXTRA_ITEM, item);
        intent.putExtra(EXTRA_SINGLE_GROUP, singleGroup);
        intent.putExtra(EXTRA_SOURCE, source);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }
}
