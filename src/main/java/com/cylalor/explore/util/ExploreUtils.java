/*
 * Formats analytics event values and sends them to ExploreManager's event listener, doing nothing
 * when none is set. Most events go out immediately. Content shows, module shows and all search
 * events pass through trackOrQueue, which holds them in a static list until trackPageShow runs
 * flushPendingEvents for the first time. Values are usually joined with "_", and the build*Key
 * helpers produce the shared moduleId_listIndex_id format.
 */
package com.cylalor.explore.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExploreUtils {

    /**
     * cost is divided by 1000 with integer truncation before sending, so 2500 gives "2" and 999
     * gives "0"; trackRewardVideoTime does the same.
     */
    public static void trackDownloadWorkoutTime(Context context, long cost) {
        if (com.cylalor.explore.ExploreManager.getEventListener() != null) {
            com.cylalor.explore.ExploreManager.getEventListener().onEvent("explore_download_workout_time", "" + (int) (cost / 1000));
        }
    }

    /**
     * Sent at once, unlike trackContentShow, which is queued until the page shows.
     */
    public static void trackContentClick(Context context, int contentId, int itemType, long workoutId, long exploreWorkoutListId) {
        String eventValue = buildContentKey(contentId, itemType, workoutId, exploreWorkoutListId);
        if (com.cylalor.explore.ExploreManager.getEventListener() != null) {
            com.cylalor.explore.ExploreManager.getEventListener().onEvent("explore_content_click", eventValue);
        }
    }

    /**
     * Shares buildContentKey with trackContentClick, so a show and a click on the same item
     * produce the same value.
     */
    public static void trackContentShow(Context context, int contentId, int itemType, long workoutId, long exploreWorkoutListId) {
        String eventValue = buildContentKey(contentId, itemType, workoutId, exploreWorkoutListId);
        trackOrQueue("explore_content_show", eventValue);
    }

    /**
     * Passes -1 as the list id, so the key always ends in workoutId: (3, 1, 77) gives "3_1_77".
     */
    public static void trackContentSublistClick(Context context, int contentId, int itemType, long workoutId) {
        String eventValue = buildContentKey(contentId, itemType, workoutId, -1L);
        if (com.cylalor.explore.ExploreManager.getEventListener() != null) {
            com.cylalor.explore.ExploreManager.getEventListener().onEvent("explore_content_sublist_click", eventValue);
        }
    }

    public static void trackCreate() {
        if (com.cylalor.explore.ExploreManager.getEventListener() != null) {
            com.cylalor.explore.ExploreManager.getEventListener().onEvent("explore_create", "create");
        }
    }

    /**
     * The value has the form version_type:::msg, so 5, "parse", "bad" gives "5_parse:::bad".
     */
    public static void trackCreateError(int version, String type, String msg) {
        if (com.cylalor.explore.ExploreManager.getEventListener() != null) {
            com.cylalor.explore.ExploreManager.getEventListener().onEvent("explore_create_error", version + "_" + type + ":::" + msg);
        }
    }

    public static void trackCreateSuccess(int version, int mode) {
        if (com.cylalor.explore.ExploreManager.getEventListener() != null) {
            com.cylalor.explore.ExploreManager.getEventListener().onEvent("explore_create_success", version + "_" + mode);
        }
    }

    /**
     * moduleId is sent as its decimal string; trackModuleClickMore and the two scroll events build
     * the same value.
     */
    public static void trackModuleClick(Context context, int moduleId) {
        if (com.cylalor.explore.ExploreManager.getEventListener() != null) {
            com.cylalor.explore.ExploreManager.getEventListener().onEvent("explore_module_click", "" + moduleId);
        }
    }

    public static void trackModuleClickMore(Context context, int moduleId) {
        if (com.cylalor.explore.ExploreManager.getEventListener() != null) {
            com.cylalor.explore.ExploreManager.getEventListener().onEvent("explore_module_click_more", "" + moduleId);
        }
    }

    public static void trackModuleScrollLeft(Context context, int moduleId) {
        if (com.cylalor.explore.ExploreManager.getEventListener() != null) {
            com.cylalor.explore.ExploreManager.getEventListener().onEvent("explore_module_scroll_left", "" + moduleId);
        }
    }

    public static void trackModuleScrollRight(Context context, int moduleId) {
        if (com.cylalor.explore.ExploreManager.getEventListener() != null) {
            com.cylalor.explore.ExploreManager.getEventListener().onEvent("explore_module_scroll_right", "" + moduleId);
        }
    }

    public static void trackModuleShow(Context context, int moduleId) {
        trackOrQueue("explore_module_show", "" + moduleId);
    }

    /**
     * The page event is sent directly; then flushPendingEvents releases everything queued so far
     * and switches trackOrQueue to direct sending for the rest of the process.
     */
    public static void trackPageShow(Context context, boolean hasDialog) {
        if (com.cylalor.explore.ExploreManager.getEventListener() != null) {
            com.cylalor.explore.ExploreManager.getEventListener().onEvent("explore_page_show", hasDialog ? "showdialogpv" : "pv");
        }
        flushPendingEvents();
    }

    public static void trackPageScrollUp(Context context) {
        if (com.cylalor.explore.ExploreManager.getEventListener() != null) {
            com.cylalor.explore.ExploreManager.getEventListener().onEvent("explore_page_scroll_up", "pv");
        }
    }

    public static void trackRewardVideoTime(Context context, long cost) {
        if (com.cylalor.explore.ExploreManager.getEventListener() != null) {
            com.cylalor.explore.ExploreManager.getEventListener().onEvent("explore_load_rewardvideo_time", "" + (int) (cost / 1000));
        }
    }

    /**
     * All search events are queued, so any fired before the first trackPageShow are sent only when
     * it runs.
     */
    public static void trackSearchBtnClick(Context context, String keyWord) {
        String eventValue = keyWord;
        trackOrQueue("explore_search_page_search_btn_click", eventValue);
    }

    public static void trackSearchQuit(Context context, String keyWord) {
        String eventValue = keyWord;
        trackOrQueue("explore_search_page_search_quit", eventValue);
    }

    /**
     * String concatenation turns a null keyWord or hint into "null", so "yoga" with a null hint
     * gives "yoga_null".
     */
    public static void trackSearchHintClick(Context context, String keyWord, String hint) {
        String eventValue = keyWord + "_" + hint;
        trackOrQueue("explore_search_page_hint_click", eventValue);
    }

    /**
     * The empty value is queued as "explore_search_show%", and the flush splits that back into the
     * name and an empty string.
     */
    public static void trackSearchShow(Context context) {
        String eventValue = "";
        trackOrQueue("explore_search_show", eventValue);
    }

    public static void trackSearchClickTag(Context context, String tag) {
        String eventValue = "" + tag;
        trackOrQueue("explore_search_click_tag", eventValue);
    }

    public static void trackSearchResultListClick(Context context, long workoutListId) {
        String eventValue = "" + workoutListId;
        trackOrQueue("explore_search_result_workout_list_click", eventValue);
    }

    public static void trackSearchResultClick(Context context, long workoutId) {
        String eventValue = "" + workoutId;
        trackOrQueue("explore_search_result_workout_click", eventValue);
    }

    /**
     * Error values separate mode and msg with a double underscore: 7, 2, "timeout" gives
     * "7_2__timeout"; trackUpdateError uses the same format.
     */
    public static void trackServerUpdateError(int version, int mode, String msg) {
        if (com.cylalor.explore.ExploreManager.getEventListener() != null) {
            com.cylalor.explore.ExploreManager.getEventListener().onEvent("explore_server_update_error", version + "_" + mode + "__" + msg);
        }
    }

    public static void trackServerUpdateStart(int version, int mode) {
        if (com.cylalor.explore.ExploreManager.getEventListener() != null) {
            com.cylalor.explore.ExploreManager.getEventListener().onEvent("explore_server_update_start", version + "_" + mode);
        }
    }

    public static void trackServerUpdateSuccess(int version, int mode) {
        if (com.cylalor.explore.ExploreManager.getEventListener() != null) {
            com.cylalor.explore.ExploreManager.getEventListener().onEvent("explore_server_update_success", version + "_" + mode);
        }
    }

    public static void trackUpdateError(int version, int mode, String msg) {
        if (com.cylalor.explore.ExploreManager.getEventListener() != null) {
            com.cylalor.explore.ExploreManager.getEventListener().onEvent("explore_update_error", version + "_" + mode + "__" + msg);
        }
    }

    public static void trackUpdateStart(int version, int mode) {
        if (com.cylalor.explore.ExploreManager.getEventListener() != null) {
            com.cylalor.explore.ExploreManager.getEventListener().onEvent("explore_update_start", version + "_" + mode);
        }
    }

    public static void trackUpdateSuccess(int version, int mode) {
        if (com.cylalor.explore.ExploreManager.getEventListener() != null) {
            com.cylalor.explore.ExploreManager.getEventListener().onEvent("explore_update_success", version + "_" + mode);
        }
    }

    /**
     * The value is workoutId_current, for example "42_3".
     */
    public static void trackWorkoutBack(Context context, long workoutId, int current) {
        if (com.cylalor.explore.ExploreManager.getEventListener() != null) {
            com.cylalor.explore.ExploreManager.getEventListener().onEvent("workout_back", workoutId + "_" + current);
        }
    }

    public static void trackWorkoutComplete(Context context, long workoutId) {
        if (com.cylalor.explore.ExploreManager.getEventListener() != null) {
            com.cylalor.explore.ExploreManager.getEventListener().onEvent("workout_complete", "" + workoutId);
        }
    }

    /**
     * workout_start, workout_complete and workout_back carry no explore_ prefix in their event
     * names.
     */
    public static void trackWorkoutStart(Context context, long workoutId) {
        if (com.cylalor.explore.ExploreManager.getEventListener() != null) {
            com.cylalor.explore.ExploreManager.getEventListener().onEvent("workout_start", "" + workoutId);
        }
    }

    /**
     * 加工生成EventValue
     */
    public static String buildKey(int moduleId, int listIndex, long workoutId) {
        // A plain join of the three parts: (2, 0, 15) gives "2_0_15".
        return moduleId + "_" + listIndex + "_" + workoutId;
    }


    /**
     * 内容的EventValue，workoutListId大于0时使用workoutListId
     */
    public static String buildContentKey(int moduleId, int listIndex, long workoutId, long workoutListId) {
        // Only a workoutListId above 0 replaces workoutId: (4, 2, 10, 33) gives "4_2_list:33",
        // while (4, 2, 10, 0) or a negative list id gives "4_2_10".
        return moduleId + "_" + listIndex + "_" + (workoutListId > 0 ? ("list:" + workoutListId) : workoutId);
    }

    /**
     * workoutList内容的EventValue
     */
    public static String buildListKey(int moduleId, int listIndex, long workoutListId) {
        // Always uses the list form, even for 0 or negative ids: (4, 2, -1) gives "4_2_list:-1".
        return moduleId + "_" + listIndex + "_" + "list:" + workoutListId;
    }

    public static void trackWorkoutPageFrom(Context context, String from) {
        // A null or empty source sends nothing.
        if (TextUtils.isEmpty(from))
            return;
        String eventValue = from;
        if (com.cylalor.explore.ExploreManager.getEventListener() != null) {
            com.cylalor.explore.ExploreManager.getEventListener().onEvent("explore_workoutpage_from", eventValue);
        }
    }

    public static void trackWorkoutPageFree(Context context, long workoutId) {
        String eventValue = "" + workoutId;
        if (com.cylalor.explore.ExploreManager.getEventListener() != null) {
            com.cylalor.explore.ExploreManager.getEventListener().onEvent("explore_workoutpage_free", eventValue);
        }
    }

    public static void trackWorkoutPageDownload(Context context, long workoutId) {
        String eventValue = "" + workoutId;
        if (com.cylalor.explore.ExploreManager.getEventListener() != null) {
            com.cylalor.explore.ExploreManager.getEventListener().onEvent("explore_workoutpage_download", eventValue);
        }

    }

    public static void trackWorkoutPageShow(Context context, long workoutId) {
        String eventValue = "" + workoutId;
        if (com.cylalor.explore.ExploreManager.getEventListener() != null) {
            com.cylalor.explore.ExploreManager.getEventListener().onEvent("explore_workoutpage_show", eventValue);
        }

    }

    /**
     * workoutList列表点击
     */
    public static void trackWorkoutListClick(Context context, int clickPosition, long workoutListId) {
        // The position comes first here, while trackActionIntroBack puts the list id first.
        String eventValue = clickPosition + "_" + workoutListId;
        if (com.cylalor.explore.ExploreManager.getEventListener() != null) {
            com.cylalor.explore.ExploreManager.getEventListener().onEvent("explore_workoutlist_click", eventValue);
        }
    }

    /**
     * workoutList列表曝光
     */
    public static void trackWorkoutListShow(Context context, int workoutListId) {
        // Takes an int id, unlike the long ids of the click events; the value is just that id.
        String eventValue = "" + workoutListId;
        if (com.cylalor.explore.ExploreManager.getEventListener() != null) {
            com.cylalor.explore.ExploreManager.getEventListener().onEvent("explore_workoutlist_show", eventValue);
        }
    }

    /**
     * actionintro的back事件
     */
    public static void trackActionIntroBack(Context context, long workoutalistId, int clickPosition) {
        String eventValue = workoutalistId + "_" + clickPosition;
        if (com.cylalor.explore.ExploreManager.getEventListener() != null) {
            com.cylalor.explore.ExploreManager.getEventListener().onEvent("explore_actionintro_back", eventValue);
        }
    }

    // 页面显示前的事件先缓存，显示后再统一发送
    private static void trackOrQueue(String eventName, String eventValue) {
        // Before the first flush, the pair is stored as name%value. After it, the event goes
        // straight to the listener, or is dropped if none is set. Exceptions are caught and
        // printed, so tracking never throws into callers.
        try {
            if (initialized) {
                if (com.cylalor.explore.ExploreManager.getEventListener() != null) {
                    com.cylalor.explore.ExploreManager.getEventListener().onEvent(eventName, eventValue);
                }
            } else {
                pendingEvents.add(eventName + "%" + eventValue);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * A CopyOnWriteArrayList, so the flush loop walks a snapshot and cannot hit a
     * ConcurrentModificationException.
     */
    private static List<String> pendingEvents = new CopyOnWriteArrayList<>();
    /**
     * Starts false and is set true only by flushPendingEvents, and back to false by
     * queueUntilPageShow, so queuing happens only while the page is not shown.
     */
    private static boolean initialized;

    private static void flushPendingEvents() {
        // Set before the loop so that each replayed trackOrQueue call sends its event instead of
        // appending it to the list being walked.
        initialized = true;
        try {
            for (String event : pendingEvents) {
                try {
                    // A limit of 2 splits at the first '%' only; the event names contain none, so
                    // a value such as "50%off" survives intact.
                    String[] arr = event.split("%", 2);
                    trackOrQueue(arr[0], arr[1]);
                } catch (Exception e) {

                    e.printStackTrace();
                }

            }
            // Cleared after every entry has been replayed; entries replayed while no listener is
            // set are not kept.
            pendingEvents.clear();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * A workout tapped in a workout list: the value is workoutListId_workoutId, like the
     * explore_workoutlist_workout_show event of the list rows.
     */
    public static void trackWorkoutListItemClick(Context context, int workoutListId, long workoutId) {
        if (com.cylalor.explore.ExploreManager.getEventListener() != null) {
            com.cylalor.explore.ExploreManager.getEventListener().onEvent("explore_workoutlist_workout_click", workoutListId + "_" + workoutId);
        }
    }

    /** The icon of a workout given as a drawable of the app (see getResourceUri). */
    public static String getIcon(Context context, int resId) {
        return getResourceUri(context, resId);
    }

    /** Whether the explore page still has something new to point out (false once it was shown). */
    public static void setExploreFlag(Context context, boolean show) {
        ExplorePrefs.putBoolean2(context, "explore_flag", show);
    }

    public static boolean getExploreFlag(Context context) {
        return ExplorePrefs.getBoolean2(context, "explore_flag", true);
    }

    /**
     * A workout left before its end: kept as "timestamp_progress" (the workout's start time and
     * the number of the action it was left at) and sent as explore_workout_quit.
     */
    public static void recordQuit(Context context, long timestamp, int progress) {
        String value = timestamp + "_" + progress;
        ExplorePrefs.putString2(context, "last_quit", value);
        if (com.cylalor.explore.ExploreManager.getEventListener() != null) {
            com.cylalor.explore.ExploreManager.getEventListener().onEvent("explore_workout_quit", value);
        }
    }

    /** Logs a click on a workout's tag (the list it opens). */
    public static void onTagClick(Context context, String tagId) {
        com.obrobex.firebase_analytics.AnalyticsLogger.logEvent(context, "explore_tag_click", tagId);
    }

    /** A resource of the app as a uri string ("android.resource://<package>/<id>"), for image loaders. */
    public static String getResourceUri(Context context, int resId) {
        return "android.resource://" + context.getPackageName() + "/" + resId;
    }

    /**
     * The action count of each day of the workout list under key (a workout id, see
     * ResourceHelper.getListKey), in day order: what a launched plan carries as its per-day counts.
     */
    public static List<Integer> getSpList(Context context, String key) {
        List<Integer> counts = new java.util.ArrayList<>();
        for (com.cylalor.workouthelper.vo.ActionGroup day
                : com.cylalor.workouthelper.WorkoutHelper.getInstance().getPlanDays(context, Long.parseLong(key))) {
            counts.add(day.actions.size());
        }
        return counts;
    }

    /** The page's views are gone (ExploreSession.end): events are queued again until it shows next. */
    static void queueUntilPageShow() {
        initialized = false;
    }
}
