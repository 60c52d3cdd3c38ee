package lib.setting.core.base;

import com.zj.lib.setting.R;

/**
 * View ids of the settings group layouts.
 */
public final class Ids {
    public static final int headerTitle = R.id.header_title;

    private Ids() {
    }
}
