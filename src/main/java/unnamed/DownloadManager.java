/*
 * Fetches a service workout's zip over HTTP, unpacks it into the next numbered version folder and
 * then has FileWorkoutHelper rescan its folders. A WorkoutDownloadTask reaches download only when
 * start is called. All downloads share one background thread, and the running map turns away a
 * second request for a workout that is still queued or running. A failure is printed and reported
 * through ReportHelper, and the workout's entry is always cleared afterwards so it can be
 * requested again.
 */
package unnamed;

import android.content.Context;

import com.cylalor.workouthelper.vo.ActionListVo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads service workouts and makes the tasks and sessions WorkoutHelper hands out. A download
 * fetches the workout's zip and unpacks it as the next version folder (PathHelper), then has
 * FileWorkoutHelper read the folders again. One download per workout runs at a time.
 */
public final class DownloadManager {
    /**
     * Created on the first getInstance call, which is synchronized so only one instance is made.
     */
    private static DownloadManager instance;
    private static String baseUrl = "";

    /**
     * A single thread, so downloads of different workouts run one after another, never side by
     * side.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * A workout id is a key here from the moment it is queued until its download ends; the value
     * is never read.
     */
    private final Map<Long, Boolean> running = new ConcurrentHashMap<>();

    private DownloadManager() {}

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /** The server folder the workouts' zips are fetched from (ends with "/"). */
    public static String getBaseUrl() {
        return baseUrl;
    }

    public static void setBaseUrl(String url) {
        // A null url is kept as "".
        baseUrl = url == null ? "" : url;
    }

    /**
     * A task that, when started, downloads the workout unless a copy is already there (or force).
     */
    public WorkoutTask getWorkout(Context context, long workoutId, int workoutIndex, boolean force, boolean silent) {
        // Nothing is fetched until the task's start is called.
        return new WorkoutDownloadTask(context, workoutId, force, silent);
    }

    public WorkoutSession createSession(Context context, long workoutId, boolean isCustom, String language, int day, List<ActionListVo> actions, boolean autoDownload) {
        WorkoutLoader.WorkoutParams params = new WorkoutLoader.WorkoutParams(workoutId, isCustom, day, true, language, actions, autoDownload);
        // The session is given the application context rather than the caller's context.
        return new WorkoutSession(context.getApplicationContext(), params);
    }

    public boolean isDownloading(long workoutId) {
        return running.containsKey(workoutId);
    }

    /** Starts the download on the download thread; false when one for this workout is running. */
    public boolean download(Context context, long workoutId, String url, boolean update, boolean silent) {
        // putIfAbsent is atomic, so of two concurrent calls for one workout only the first queues
        // a download.
        if (running.putIfAbsent(workoutId, Boolean.TRUE) != null) {
            return false;
        }
        // Falls back to the given context when it has no application context.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        executor.execute(() -> {
            try {
                downloadNow(appContext, workoutId, url);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, including a non-200 response, is reported with -1 in the second
                // argument and the exception's message.
                ReportHelper.reportError(workoutId, -1, "download: " + e.getMessage());
            } finally {
                // Runs after success and after failure alike, so a later download call for this
                // workout is accepted again.
                running.remove(workoutId);
            }
        });
        return true;
    }

    private void downloadNow(Context context, long workoutId, String url) throws Exception {
        Integer current = FileWorkoutHelper.getServiceWorkoutIndexMap(context).get(workoutId);
        // The new copy goes one version above the current one: no entry gives folder index 0, and
        // current 2 gives 3.
        int index = current == null ? 0 : current + 1;
        File dir = new File(PathHelper.getWorkoutDirPath(context, workoutId, index));
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new RuntimeException("HTTP " + connection.getResponseCode());
            }
            try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(connection.getInputStream()))) {
                unzip(zip, dir);
            }
        } finally {
            // The connection is closed whether the unzip succeeds or throws.
            connection.disconnect();
        }
        // Reached only when the unzip finished without an exception, so a failed download does not
        // trigger a rescan.
        FileWorkoutHelper.refresh(context);
    }

    private static void unzip(ZipInputStream zip, File dir) throws Exception {
        // The trailing separator stops a sibling folder with the same name prefix from passing the
        // startsWith check below.
        String root = dir.getCanonicalPath() + File.separator;
        byte[] buffer = new byte[8192];
        ZipEntry entry;
        while ((entry = zip.getNextEntry()) != null) {
            File out = new File(dir, entry.getName());
            // Entries that would land outside the folder are skipped.
            if (!out.getCanonicalPath().startsWith(root)) {
                continue;
            }
            if (entry.isDirectory()) {
                out.mkdirs();
                continue;
            }
            // An entry's folders may not have come earlier in the zip as directory entries, so
            // they are created here.
            out.getParentFile().mkdirs();
            try (OutputStream os = new FileOutputStream(out)) {
                int n;
                // read returns -1 at the end of the current entry, which ends this file and moves
                // on to the next entry.
                while ((n = zip.read(buffer)) > 0) {
                    os.write(buffer, 0, n);
                }
            }
        }
    }

    private static class DownloadParams extends TaskParams {
        private final long workoutId;

        DownloadParams(long workoutId) {
            this.workoutId = workoutId;
        }

        @Override
        public long getId() {
            return workoutId;
        }
    }

    /** Downloads the workout when started; a copy already there is kept unless force is set. */
    public static class WorkoutDownloadTask extends WorkoutTask {
        private final boolean force;
        private final boolean silent;

        WorkoutDownloadTask(Context context, long workoutId, boolean force, boolean silent) {
            // DownloadParams makes getParams().getId() return the workout id.
            super(context, new DownloadParams(workoutId));
            this.force = force;
            this.silent = silent;
        }

        @Override
        public void start() {
            long id = getParams().getId();
            // An existing copy is kept unless force is set.
            if (!force && FileWorkoutHelper.hasServiceWorkout(context, id)) {
                return;
            }
            // force is passed on as update; if a download for this id is already running, download
            // returns false and that result is ignored.
            DownloadManager.getInstance().download(context, id, FileWorkoutHelper.getDownloadUrl(id), force, silent);
        }
    }
}
