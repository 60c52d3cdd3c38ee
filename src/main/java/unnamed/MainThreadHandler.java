/*
 * Singleton that exposes one static Handler on the main Looper; the Handler is created at class
 * initialization and shared by every caller.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

final class MainThreadHandler {

    public static final MainThreadHandler INSTANCE = new MainThreadHandler();

    private MainThreadHandler() {
    }

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public final Handler getHandler() {
        return handler;
    }
}
