/*
 * Holds the settings of an FAQ screen: title, starting index, question groups, tags, an image
 * loader and a callback into the host app. It is built only through Builder, whose defaults are an
 * empty title, an empty group list, index 0, no tags, no callback and a DefaultImageLoader.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.cylalor.faqlib.vo.FAQGroup;
import com.cylalor.faqlib.vo.FaqVo;

import java.util.ArrayList;
import java.util.List;

public class FaqConfig {
    private String title;
    private int index = 0;
    private List<FAQGroup> groups;
    private FaqSettings settings;
    private FaqCallback callback;
    private ImageLoader loader;

    private String[] tags;

    private boolean enabled;

    private FaqConfig(int color, int index, String title, List<FAQGroup> groups, FaqCallback callback, boolean enabled, String[] tags, ImageLoader loader) {
        this.enabled = enabled;
        this.title = title;
        this.index = index;
        this.groups = groups;
        this.callback = callback;
        this.loader = loader;
        this.tags = tags;
    }

    public String getTitle() {
        return this.title;
    }

    public ImageLoader getLoader() {
        return loader;
    }

    public FaqCallback getCallback() {
        return this.callback;
    }

    public List<FAQGroup> getGroups() {
        return this.groups;
    }

    public FaqSettings getSettings() {
        return this.settings;
    }

    public String[] getTags() {
        return this.tags;
    }

    public int getIndex() {
        return this.index;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Hooks supplied by the host app: wrapping a context, opening the FAQ page from an activity,
     * and sending feedback with a subject and body.
     */
    public interface FaqCallback {
        Context wrapContext(Context context);

        void openFaqPage(Activity activity);

        void sendFeedback(Context context, String subject, String body);
    }

    /**
     * Each setter returns the builder for chaining. There is no setter for color or enabled, so
     * these keep their defaults, and enabled is always true.
     */
    public static class Builder {
        private int index;
        private String title;
        private List<FAQGroup> groups;
        private FaqCallback callback;
        private int color;

        private String[] tags;

        private ImageLoader loader;

        private boolean enabled;

        public Builder() {
            color = 0xFF00BC73;
            title = "";
            groups = new ArrayList<>();
            enabled = true;
            loader = new DefaultImageLoader();
        }

        public Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Groups are appended in call order. summary is passed to FAQGroup in both the second and
         * the fourth position.
         */
        public Builder addGroup(int resId, String summary, String question, List<? extends FaqVo> answer) {
            groups.add(new FAQGroup(resId, summary, question, summary, answer));
            return this;
        }

        public Builder setTags(String[] tags) {
            this.tags = tags;
            return this;
        }

        public Builder setCallback(FaqCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setLoader(ImageLoader loader) {
            this.loader = loader;
            return this;
        }

        /**
         * The built config shares this builder's group list, so groups added after build also
         * appear in it.
         */
        public FaqConfig build() {
            return new FaqConfig(color, index, title, groups, callback, enabled, tags, loader);
        }
    }
}
