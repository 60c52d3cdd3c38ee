package unnamed;

import android.content.Context;

/**
 * The FAQ loader used when the app sets none: texts are shown as loaded, a missing one as "".
 */
public class DefaultImageLoader extends ImageLoader {
    @Override
    public String replaceAllData(Context context, String key, String text) {
        return text == null ? "" : text;
    }
}
