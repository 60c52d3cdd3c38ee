/*
 * Runs one download on a worker thread and relays its lifecycle to a listener on the main thread.
 * run claims the target file in a map shared by every task, reports start, creates parent
 * directories and hands off to the subclass's doDownload. Any throwable becomes a failure report.
 * run itself never reports progress or success; the protected notify methods carry those, and the
 * file's claim is dropped when success or failure reaches the listener. startDownload turns these
 * events into percent updates, gated by a cancel flag.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public abstract class DownloadTask implements Runnable {

    /**
     * Maps each running task to the file it writes. It is guarded by synchronizing on the map
     * itself, so no two tasks write one path at the same time.
     */
    private static Map<DownloadTask, File> runningTasks = new HashMap();
    private DownloadListener2 listener;
    /**
     * Bound to the main looper, so every listener callback runs on the UI thread whichever thread
     * calls notify.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private String url;
    private File targetFile;

    @Override
    public final void run() {
        try {
            // The file is claimed before anything is reported, so a clash throws here and surfaces
            // only as onFailure, with no onStart.
            claimFile(targetFile);
            notifyStart();
            // The target file must be set and must have a parent. A null parent throws here and is
            // reported as a failure after onStart.
            targetFile.getParentFile().mkdirs();
            doDownload(url, targetFile);
        } catch (Throwable e) {
            notifyFailure(e);
        }
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setTargetFile(File targetFile) {
        this.targetFile = targetFile;
    }

    public final void setListener(DownloadListener2 listener) {
        this.listener = listener;
    }

    protected abstract void doDownload(String url, File targetFile);

    protected final void notifyStart() {
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the main thread because setListener may replace or clear
                    // the listener between post and run.
                    if (listener != null) {
                        listener.onStart();
                    }
                }
            });
        }
    }

    protected final void notifyProgress(final long progress, final long total) {
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onProgress(progress, total);
                    }
                }
            });
        }
    }

    protected final void notifySuccess(final File file) {
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onSuccess(file);
                        // The claim is released on the main thread after the listener sees the
                        // result, so the same file can be downloaded again.
                        synchronized (runningTasks) {
                            runningTasks.remove(DownloadTask.this);
                        }
                    }
                }
            });
        }
    }

    protected final void notifyFailure(final Throwable e) {
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onFailure(e);
                        synchronized (runningTasks) {
                            runningTasks.remove(DownloadTask.this);
                        }
                    }
                }
            });
        }
    }

    private void claimFile(File path) {
        synchronized (runningTasks) {
            // File.equals compares abstract paths, so a different File object with the same path
            // string still clashes.
            if (runningTasks.containsValue(path)) {
                throw new RuntimeException(String.format("You can not download the same file using multiple download tasks simultaneously，the file path is %s", path.getAbsolutePath()));
            }
            runningTasks.put(this, path);
        }
    }

    /**
     * Volatile because cancelDownload may be called from any thread while the callbacks read the
     * flag on the main thread.
     */
    private volatile boolean cancelled;

    /**
     * Runs the download on a new thread, reporting percent, success or the error message to the
     * workout listener; after cancelDownload nothing more is reported.
     */
    public final void startDownload(final com.cylalor.workouthelper.WorkoutHelper.DownloadListener workoutListener) {
        cancelled = false;
        setListener(new DownloadListener2() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(long progress, long total) {
                // A total of zero or less is skipped to avoid dividing by it. For example, 512 of
                // 2048 gives 512*100/2048 = 25.
                if (!cancelled && total > 0) {
                    workoutListener.onProgress((int) (progress * 100 / total));
                }
            }

            @Override
            public void onSuccess(File file) {
                if (!cancelled) {
                    workoutListener.onSuccess();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (!cancelled) {
                    // String.valueOf turns a null message into the text "null".
                    workoutListener.onError(String.valueOf(e.getMessage()));
                }
            }
        });
        // Each call starts a new thread on this same task object, so url and target file must
        // already be set.
        new Thread(this).start();
    }

    public final void cancelDownload() {
        cancelled = true;
        // The flag is set first, so callbacks that are already posted are dropped even if onCancel
        // does nothing.
        onCancel();
    }

    public final boolean isCancelled() {
        return cancelled;
    }

    /** Stops the transfer itself; a subclass that can, does. */
    protected void onCancel() {
    }
}
