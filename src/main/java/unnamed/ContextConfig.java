package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Puts the app's language (AppConfig.getLocale()) into a Context's configuration, so that screens
 * wrapped in attachBaseContext and the application's resources read their texts in that language.
 */
public final class ContextConfig {
    private ContextConfig() {}

    public static Context wrap(Context base) {
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(AppConfig.getLocale());
        return base.createConfigurationContext(configuration);
    }

    public static void init(Application application) {
        apply(application.getResources());
    }

    public static void onConfigurationChanged(Application application) {
        apply(application.getResources());
    }

    @SuppressWarnings("deprecation")
    private static void apply(Resources resources) {
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(AppConfig.getLocale());
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
