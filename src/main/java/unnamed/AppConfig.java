package unnamed;

import java.util.Locale;

/**
 * App-wide configuration holder: the locale the app shows its texts and dates in. Until the app sets
 * a language of its own, it is the device's default locale.
 */
public final class AppConfig {
    private static Locale locale;

    private AppConfig() {}

    public static Locale getLocale() {
        Locale current = locale;
        return current != null ? current : Locale.getDefault();
    }

    public static void setLocale(Locale newLocale) {
        locale = newLocale;
    }

    /** True once the app has set a language of its own (it then wins over the system locale). */
    public static boolean isCustomLocale() {
        return locale != null;
    }

    public static boolean hasCustomLocale() {
        return isCustomLocale();
    }

    public static Locale getCurrentLocale() {
        return getLocale();
    }

    /** The names of the languages the app offers, each in its own language (LanguageHelper's order). */
    public static String[] getLanguageNames() {
        return LanguageHelper.getLanguageNames();
    }

    // The custom-plan screens' settings (com.obrobex.customplan reads them as
    // AppConfig.getInstance().x): their locale is getLocale() above.
    private static AppConfig instance;

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /** The custom-plan pages carry no banner slot of their own in this app, so they load none. */
    public boolean showAd = false;
    public AdLoader adLoader = new AdLoader();
    /** The all-exercise page shows its muscle-group tabs. */
    public boolean showTabs = true;
    /** A retry of the storage request first checks the free space. */
    public boolean useStorageChecker = true;
    /** Writing to shared storage needs the permission only before Android 10. */
    public boolean askStoragePermission = android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q;
    /** Videos play in the page (WebView) rather than in a browser. */
    public boolean openVideoInBrowser = false;
    /** The page a custom-plan screen goes back to: the app's main screen. */
    public android.content.Intent homeIntent = android.content.Intent.makeMainActivity(new android.content.ComponentName(
            alnono.loseweightappforwomen.womenworkoutathome.R.class.getPackage().getName(),
            alnono.loseweightappforwomen.womenworkoutathome.LWIndexActivity.class.getName()));
    /** Laps of a plan: how many times its list is run (LapsPreferences keeps them per plan). */
    public LapsProvider lapsProvider = LapsPreferences::getPlanLaps;
    /** Asked before a plan starts; none in this app. */
    public StartInterceptor startInterceptor;
    /** Starts a saved custom plan in the workout session. */
    public WorkoutLauncher workoutLauncher = ActionDataUtils::startPlan;

    public interface LapsProvider {
        int getLaps(android.content.Context context, int planId);
    }

    /** True when it takes over the start (the plan then starts on the page's next resume). */
    public interface StartInterceptor {
        boolean intercept(android.app.Activity activity);
    }

    public interface WorkoutLauncher {
        void launch(android.app.Activity activity, int planId, int laps);
    }
}
