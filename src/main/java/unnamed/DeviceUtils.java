package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

/**
 * Device and locale helpers.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /**
     * The context with the app's current locale (Locale.getDefault(), which a language change
     * sets) applied to its configuration, for attachBaseContext.
     */
    public static Context wrapContext(Context context) {
        Locale locale = Locale.getDefault();
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        return context.createConfigurationContext(configuration);
    }

    /** True when the context's locale is written right to left. */
    public static boolean isRtl(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL;
    }

    /** The language of the context's first locale (e.g. "en"). */
    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    /** The name of the app's current language, as the language list shows it. */
    public static String getLanguageLabel(Context context) {
        return LanguageHelper.getLanguageNames()[LanguageHelper.getLanguageIndex(context)];
    }

    /** Stores the language at this index of the list and makes it the app's locale. */
    public static void setLanguage(Context context, int index) {
        LanguageHelper.setLanguage(context, index);
    }

    /** Narrow portrait screens (under 360dp wide) take the compact dialog layouts. */
    public static boolean useAlternateLayout(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.orientation == Configuration.ORIENTATION_PORTRAIT && configuration.screenWidthDp < 360;
    }

    /** True on screens at least 600dp wide in their smallest width (tablets). */
    public static boolean isTablet(Context context) {
        return context != null && context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
