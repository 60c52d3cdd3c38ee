/*
 * Callbacks for a load: start, integer progress, completion, or failure with its exception.
 */
package com.cylalor.explore.util;

/**
 * 加载回调
 */
public interface LoadCallback {
    void onStart();

    void onProgress(int progress);

    void onComplete();

    void onError(Exception e);
}
