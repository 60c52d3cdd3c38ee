package com.zj.lib.setting.base;

/**
 * A voice settings screen: a SettingView whose progress indicator is switched by onToggleChanged.
 */
public interface ITtsActivity extends SettingView {
    void onToggleChanged(boolean show);

    @Override
    default void showLoading(boolean show) {
        onToggleChanged(show);
    }
}
