package unnamed;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

/**
 * Checks there is room to keep the exercises' files: at least 20 MB free where the app stores
 * them (shared storage when mounted, else its own files folder).
 */
public class StorageChecker {
    static final long MIN_FREE_BYTES = 20L * 1024 * 1024;

    public interface StorageCheckListener {
        void onChecked(boolean enoughSpace);
    }

    private final Context context;
    private StorageCheckListener listener;

    public StorageChecker(Context context, String tag) {
        if (context == null) {
            throw new IllegalStateException("no context for " + tag);
        }
        this.context = context;
    }

    public void setListener(StorageCheckListener listener) {
        this.listener = listener;
    }

    public void check() {
        String path = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory().getPath()
                : context.getFilesDir().getPath();
        long free;
        try {
            free = new StatFs(path).getAvailableBytes();
        } catch (IllegalArgumentException e) {
            free = context.getFilesDir().getUsableSpace();
        }
        if (listener != null) {
            listener.onChecked(free >= MIN_FREE_BYTES);
        }
    }
}
