package unnamed;

/**
 * One entry of an ad list: which adapter to run (its class name), the tier tag ("h", "m", "r",
 * "n") and that network's AdConfig.
 */
public class AdRequest {
    private final String className;
    private final String tag;
    private final AdConfig adConfig;

    public AdRequest(String className, String tag, AdConfig adConfig) {
        this.className = className;
        this.tag = tag;
        this.adConfig = adConfig;
    }

    public String getClassName() {
        return className;
    }

    public String getTag() {
        return tag;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    @Override
    public String toString() {
        return className + "#" + tag + "@" + (adConfig == null ? "" : adConfig.getId());
    }
}
