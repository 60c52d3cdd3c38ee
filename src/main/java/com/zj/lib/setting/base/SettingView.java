package com.zj.lib.setting.base;

import com.zj.lib.setting.view.ContainerView;

/**
 * A screen that shows settings rows in a ContainerView; presenters build the rows and read the
 * container through it.
 */
public interface SettingView {
    ContainerView getSettingContainer();

    void showLoading(boolean show);

    /**
     * The name the presenters read the container by.
     */
    default ContainerView getContainerView() {
        return getSettingContainer();
    }

    /**
     * The name the presenters ask for the progress indicator by.
     */
    default void showProgress(boolean show) {
        showLoading(show);
    }
}
