package unnamed;

import android.content.Context;

/**
 * Whether a network is up before a download starts: hands on to NetworkUtils.
 */
public final class NetworkChecker {
    private NetworkChecker() {}

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
