package unnamed;

import java.io.File;

/**
 * Callbacks of a DownloadTask, on the main thread: started, bytes so far of the total, the
 * downloaded file, or the failure.
 */
public interface DownloadListener2 {
    void onStart();

    void onProgress(long progress, long total);

    void onSuccess(File file);

    void onFailure(Throwable e);
}
