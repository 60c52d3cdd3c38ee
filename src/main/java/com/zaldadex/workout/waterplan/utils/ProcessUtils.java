/*
 * Gets the current process's name: Android 9 and later report it directly, while older versions
 * look up this process's pid among the running app processes.
 */
package com.zaldadex.workout.waterplan.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

/**
 * The name of the process this code runs in, or null when it can't be read.
 */
public final class ProcessUtils {
    private ProcessUtils() {
    }

    public static String getProcessName(Context context) {
        // Application.getProcessName exists only from API 28 (P), so older devices take the
        // ActivityManager path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || manager.getRunningAppProcesses() == null) {
            return null;
        }
        // The process with a matching pid is used; if the list has none, the result is null.
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }
}
