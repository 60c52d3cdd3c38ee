package unnamed;

import android.content.Context;

/**
 * Loader of the FAQ library: hands each FAQ text to the app before it is shown, so the app can
 * fill the placeholders of its own entries (see FaqStringReplacer).
 */
public abstract class ImageLoader {
    /**
     * @param key  key of the FAQ entry
     * @param text its text as loaded
     * @return the text to show
     */
    public abstract String replaceAllData(Context context, String key, String text);
}
