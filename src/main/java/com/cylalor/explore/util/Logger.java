/*
 * Debug-only logging to the "explore" tag that prefixes each message with the caller's method,
 * file and line, read from a fresh stack trace.
 */
package com.cylalor.explore.util;

import android.util.Log;

import com.cylalor.explore.ExploreManager;

public class Logger {

    private static String fileName;
    private static String methodName;
    private static int lineNumber;

    private static String formatMessage(String message) {
        return "" + methodName + "(" + fileName + ":" + lineNumber
                + ")" + message;
    }

    public static void log(String message) {
        if (!ExploreManager.isDebug()) {
            return;
        }
        Throwable throwable = new Throwable();
        StackTraceElement[] elements = throwable
                .getStackTrace();
        captureCaller(elements);
        Log.e("explore", formatMessage(message));
    }

    // 记录调用log的位置
    private static void captureCaller(
            StackTraceElement[] elements) {
        // Index 0 is log itself, where the Throwable was made, so index 1 is the code that called
        // log. The result goes into static fields that formatMessage reads right after.
        fileName = elements[1].getFileName();
        methodName = elements[1].getMethodName();
        lineNumber = elements[1].getLineNumber();
    }
}
