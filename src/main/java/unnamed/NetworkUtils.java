/*
 * Asks the system's connectivity service for its active network and answers true only when that
 * network exists and reports itself connected; isAvailable and isNetworkConnected return the same
 * result under other names.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device has a connected network right now.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        // A null context, or a system service that is not a ConnectivityManager, gives false
        // instead of throwing.
        if (context == null) {
            return false;
        }
        Object service = context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!(service instanceof ConnectivityManager)) {
            return false;
        }
        NetworkInfo info = ((ConnectivityManager) service).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }
}
