package com.cytevex.widget;

/**
 * The session screen's workout progress: how many of the workout's actions are done.
 */
public interface ProgressView {
    void setMax(int max);

    void setProgress(int progress);
}
