package unnamed;

import android.content.Context;

/**
 * Opens a place to get more TTS engines, in place of the library's default Play Store search.
 */
public interface MoreEnginesHandler {
    void open(Context context);
}
