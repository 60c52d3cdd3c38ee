package unnamed;

import android.content.Context;

import com.cylalor.faqlib.FAQHelper;
import com.cylalor.faqlib.vo.FAQGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the FAQ groups of the configuration set on FAQHelper, with their texts in the device
 * language, on a worker thread. The callback runs on that thread; onFailed when no configuration or
 * no FAQ text could be read.
 */
public final class FaqLoader {

    public interface Callback {
        void onLoaded(List<FAQGroup> allFaq);

        void onFailed();
    }

    private FaqLoader() {
    }

    public static void loadFaqGroups(Context context, final Callback callback) {
        if (context == null || callback == null) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        new Thread(() -> {
            FaqConfig config = FAQHelper.getFaqConfig();
            if (config == null || !FAQHelper.loadTexts(appContext, config)) {
                callback.onFailed();
                return;
            }
            List<FAQGroup> groups = new ArrayList<>();
            for (FAQGroup group : config.getGroups()) {
                if (group != null && group.list != null && !group.list.isEmpty()) {
                    groups.add(group);
                }
            }
            if (groups.isEmpty()) {
                callback.onFailed();
            } else {
                callback.onLoaded(groups);
            }
        }, "FaqLoader").start();
    }
}
