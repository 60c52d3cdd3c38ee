package lib.setting.core.base;

import com.zj.lib.setting.R;

/**
 * Color resources of the settings group: the default divider color and the footer background.
 */
public final class Colors {
    public static final int divider = R.color.setting_divider;
    public static final int footerBackground = R.color.setting_footer_background;

    private Colors() {
    }
}
