/*
 * Wraps one activity for runtime permissions: with() binds it, hasPermission reads the current
 * grant through ContextCompat, and request() builds a PermissionRequest holding the permissions
 * and the two listeners. start() must run before the activity forwards its
 * onRequestPermissionsResult call to the request, because start stores the request code that the
 * result is matched against; results carrying any other code are ignored, so several requests can
 * share one activity callback.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/** Runtime permissions of one activity: whether held, asking for them, and the answer. */
public final class PermissionHelper {
    public interface GrantedListener {
        void onGranted();
    }

    public interface DeniedListener {
        void onDenied();
    }

    private final Activity activity;

    private PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public static PermissionHelper with(Activity activity) {
        return new PermissionHelper(activity);
    }

    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Denied with "don't ask again": the system no longer shows its prompt for one of them. */
    public boolean isPermanentlyDenied(String[] permissions) {
        for (String permission : permissions) {
            // A permission matches when it is not held and the system offers no rationale for it;
            // the first match returns true at once, and an empty array returns false.
            if (!hasPermission(permission) && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    public PermissionRequest request(String... permissions) {
        return new PermissionRequest(activity, permissions);
    }

    public static final class PermissionRequest {
        private final Activity activity;
        private final String[] permissions;
        private GrantedListener grantedListener;
        private DeniedListener deniedListener;
        private int requestCode;

        PermissionRequest(Activity activity, String[] permissions) {
            this.activity = activity;
            this.permissions = permissions;
        }

        public void setGrantedListener(GrantedListener listener) {
            this.grantedListener = listener;
        }

        public void setDeniedListener(DeniedListener listener) {
            this.deniedListener = listener;
        }

        public void start(int requestCode) {
            this.requestCode = requestCode;
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }

        /** All granted tells the granted listener, anything else the denied one. */
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != this.requestCode) {
                return;
            }
            // Granted starts true only for a non-empty array, then every entry must be
            // PERMISSION_GRANTED: a null or empty array, as Android delivers when the request is
            // cancelled, goes to the denied listener.
            boolean granted = grantResults != null && grantResults.length > 0;
            if (grantResults != null) {
                for (int result : grantResults) {
                    granted &= result == PackageManager.PERMISSION_GRANTED;
                }
            }
            if (granted) {
                if (grantedListener != null) grantedListener.onGranted();
            } else if (deniedListener != null) {
                deniedListener.onDenied();
            }
        }
    }
}
