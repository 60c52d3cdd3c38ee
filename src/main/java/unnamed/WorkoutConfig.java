package unnamed;

import com.cylalor.workouthelper.WorkoutHelper;
import com.cylalor.workouthelper.vo.ActionGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What WorkoutHelper.init is given: where the guide tips live in the assets, the workouts that ship
 * with the app (id to its days), the language and tips locale, whether workouts are the user's
 * customised ones, whether loads may download updates, the config key and the logger.
 */
public class WorkoutConfig {
    private String guideTipsConfig = "guide_tips";
    private Map<Long, List<ActionGroup>> nativeWorkoutConfig = new HashMap<>();
    private boolean resourceRoot;
    private String language = "en";
    private String tipsLocale = "en";
    private String configKey = "";
    private WorkoutHelper.WorkoutLogger logger;
    private boolean logEnabled;
    private boolean sessionOption = true;

    public String getGuideTipsConfig() { return guideTipsConfig; }
    public WorkoutConfig setGuideTipsConfig(String guideTipsConfig) { this.guideTipsConfig = guideTipsConfig; return this; }

    public Map<Long, List<ActionGroup>> getNativeWorkoutConfig() { return nativeWorkoutConfig; }
    public WorkoutConfig setNativeWorkoutConfig(Map<Long, List<ActionGroup>> nativeWorkoutConfig) { this.nativeWorkoutConfig = nativeWorkoutConfig; return this; }

    /** True when workouts are the user's customised ones (passed on as WorkoutParams' isCustom). */
    public boolean getResourceRoot() { return resourceRoot; }
    public WorkoutConfig setResourceRoot(boolean resourceRoot) { this.resourceRoot = resourceRoot; return this; }

    public String getLanguage() { return language; }
    public WorkoutConfig setLanguage(String language) { this.language = language; return this; }

    public String getTipsLocale() { return tipsLocale; }
    public WorkoutConfig setTipsLocale(String tipsLocale) { this.tipsLocale = tipsLocale; return this; }

    public String getConfigKey() { return configKey; }
    public WorkoutConfig setConfigKey(String configKey) { this.configKey = configKey; return this; }

    public WorkoutHelper.WorkoutLogger getLogger() { return logger; }
    public WorkoutConfig setLogger(WorkoutHelper.WorkoutLogger logger) { this.logger = logger; return this; }

    public boolean isLogEnabled() { return logEnabled; }
    public WorkoutConfig setLogEnabled(boolean logEnabled) { this.logEnabled = logEnabled; return this; }

    /** True when a load may download a newer copy of a service workout (WorkoutParams' autoDownload). */
    public boolean getSessionOption() { return sessionOption; }
    public WorkoutConfig setSessionOption(boolean sessionOption) { this.sessionOption = sessionOption; return this; }
}
