/*
 * Robolectric test of the analytics calls. Each facade call should appear in the log under tag
 * FirebaseAnalytics as the event name, a space and its parameters. AppEvents.listener hears some
 * of these events. A filter that returns false keeps events out of that log while the listener
 * still hears them.
 */
package com.obrobex.firebase_analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cylalor.explore.util.ExploreEvents;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The analytics facades the screens call, down to the Firebase Analytics stand-in (which logs each event). */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsFacadesTest {

    @After
    public void tearDown() {
        // The filter and the listener are static, so both are reset after each test.
        AnalyticsLogger.setFilter(null);
        AppEvents.listener = null;
    }

    private static List<String> firebase() {
        List<String> sent = new ArrayList<>();
        // ShadowLog keeps the messages written under this tag, and each message stands for one
        // sent event.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) sent.add(item.msg);
        return sent;
    }

    private static boolean sent(String event, String... parts) {
        for (String line : firebase()) {
            // Matching on the name plus a space stops "select_content" from also matching a longer
            // event name that starts with it.
            boolean all = line.startsWith(event + " ");
            // A line counts only if every listed part occurs somewhere in that same line.
            for (String part : parts) all &= line.contains(part);
            if (all) return true;
        }
        return false;
    }

    @Test
    public void facadeEventsReachFirebaseCutToSizeUnlessTheFilterStopsThem() {
        Context app = RuntimeEnvironment.getApplication();
        List<String> heard = new ArrayList<>();
        AppEvents.listener = (id, key, value) -> heard.add(id + ":" + key + "=" + value);

        AppEvents.logClick(app, "Setting-GoogleFit");
        assertTrue(sent("select_content", "item_id=click", "content_type=Setting-GoogleFit"));
        AnalyticsEvents.logSettingTab(app);
        assertTrue(sent("auto_analytics", "show_setting="));
        AppEvents.logClickMonthSub(app);
        assertTrue(sent("click_month_sub"));
        // the explore module's events go through the callback the Application registers
        ExploreEvents.logPayClick(app, 1001L);
        assertTrue(sent("explore_workoutpage_pay", "item_id=1001"));

        // Fifty NUL chars replaced with 'n' give a 50-character name; the value below is built the
        // same way as 120 'v's.
        String name = new String(new char[50]).replace('\0', 'n');
        String value = new String(new char[120]).replace('\0', 'v');
        AnalyticsLogger.logEvent(app, name, value);
        assertTrue(sent("select_content", "item_id=" + name.substring(0, 40), "content_type=" + value.substring(0, 100)));
        // Neither the 41-character name prefix nor the 101-character value prefix appears, so the
        // name and value are cut to exactly 40 and 100.
        assertTrue(!sent("select_content", name.substring(0, 41)) && !sent("select_content", value.substring(0, 101)));
        // Only three events are heard, so the month-sub and explore events reach Firebase without
        // passing through the listener, and the listener receives the cut name and value.
        assertEquals(List.of("select_content:click=Setting-GoogleFit", "auto_analytics:show_setting=",
                "select_content:" + name.substring(0, 40) + "=" + value.substring(0, 100)), heard);

        // switched off: the listener still hears the event, Firebase gets nothing
        int before = firebase().size();
        AnalyticsLogger.setFilter(() -> false);
        AppEvents.logClick(app, "off");
        assertEquals(before, firebase().size());
        assertEquals("select_content:click=off", heard.get(heard.size() - 1));
    }
}
