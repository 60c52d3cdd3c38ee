package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.cylalor.workouthelper.vo.ActionGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Service workouts: those downloaded into PathHelper's folders, <files>/workouts/<id>/<index>/,
 * one folder per downloaded version (index). refresh scans the folders and keeps, per workout, the
 * newest complete version (one with its workout.json). A workout's days are read from that file,
 * a JSON array of ActionGroup ({"name", "actions": [ActionListVo…]}).
 */
public final class FileWorkoutHelper {
    private static final Map<Long, Integer> serviceWorkoutIndexMap = new ConcurrentHashMap<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Context appContext;

    private FileWorkoutHelper() {}

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /** Reads the workouts folder again. */
    public static void refresh(Context context) {
        serviceWorkoutIndexMap.clear();
        File root = new File(context.getFilesDir(), "workouts");
        File[] workoutDirs = root.listFiles();
        if (workoutDirs == null) {
            return;
        }
        for (File workoutDir : workoutDirs) {
            long workoutId;
            try {
                workoutId = Long.parseLong(workoutDir.getName());
            } catch (NumberFormatException e) {
                continue;
            }
            int index = newestIndex(context, workoutId);
            if (index >= 0) {
                serviceWorkoutIndexMap.put(workoutId, index);
            }
        }
    }

    private static int newestIndex(Context context, long workoutId) {
        File[] versions = new File(PathHelper.getWorkoutRootPath(context, workoutId)).listFiles();
        int newest = -1;
        if (versions == null) {
            return newest;
        }
        for (File version : versions) {
            int index;
            try {
                index = Integer.parseInt(version.getName());
            } catch (NumberFormatException e) {
                continue;
            }
            if (index > newest && new File(PathHelper.getWorkoutFilePath(context, workoutId, index)).isFile()) {
                newest = index;
            }
        }
        return newest;
    }

    /** Has a record: a downloaded copy of the workout. */
    public static boolean hasWorkout(Context context, long workoutId) {
        return hasServiceWorkout(context, workoutId);
    }

    public static boolean hasServiceWorkout(Context context, long workoutId) {
        if (!serviceWorkoutIndexMap.containsKey(workoutId)) {
            int index = newestIndex(context, workoutId);
            if (index < 0) {
                return false;
            }
            serviceWorkoutIndexMap.put(workoutId, index);
        }
        return true;
    }

    public static Map<Long, Integer> getServiceWorkoutIndexMap(Context context) {
        return new HashMap<>(serviceWorkoutIndexMap);
    }

    /** The days of one downloaded version; empty when its file is missing or unreadable. */
    public static List<ActionGroup> loadWorkoutGroups(Context context, long workoutId, int workoutIndex, boolean hasRounds) {
        File file = new File(PathHelper.getWorkoutFilePath(context, workoutId, workoutIndex));
        if (!file.isFile()) {
            return new ArrayList<>();
        }
        try {
            String text = new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8");
            ActionGroup[] groups = new Gson().fromJson(text, ActionGroup[].class);
            return groups == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(groups));
        } catch (Exception e) {
            e.printStackTrace();
            ReportHelper.reportError(workoutId, workoutIndex, "loadWorkoutGroups: " + e.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * A version needs updating when a newer complete one has since been downloaded, or when the
     * given one has lost its exercise texts.
     */
    public static boolean needsUpdate(long workoutId, int workoutIndex) {
        if (appContext == null) {
            return false;
        }
        if (newestIndex(appContext, workoutId) > workoutIndex) {
            return true;
        }
        File language = new File(PathHelper.getWorkoutDirPath(appContext, workoutId, workoutIndex) + "language");
        String[] names = language.list();
        return names == null || names.length == 0;
    }

    /** The server file of a workout, under the app's download base. */
    public static String getDownloadUrl(long workoutId) {
        return DownloadManager.getBaseUrl() + workoutId + ".zip";
    }
}
