package lib.setting.core.base;

import com.zj.lib.setting.R;

/**
 * Layout resources of the settings group.
 */
public final class Layouts {
    public static final int groupHeader = R.layout.widget_group_header;

    private Layouts() {
    }
}
