package com.cylalor.explore.util;

import android.content.Context;

/**
 * One showing of the explore page: begun once the page's list is in place (the page-show event goes
 * out, then the events queued before it), ended when the page's views go; events that come after
 * the end are queued again until the page shows next (see ExploreUtils.trackOrQueue).
 */
public final class ExploreSession {

    private ExploreSession() {
    }

    public static void begin(Context context, boolean hasDialog) {
        ExploreUtils.trackPageShow(context, hasDialog);
    }

    public static void end() {
        ExploreUtils.queueUntilPageShow();
    }
}
