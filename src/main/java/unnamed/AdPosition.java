package unnamed;

/**
 * An ad position (e.g. "AD_B", "I_ChangeFinish_IN"): its key names the position in logs, in the
 * list registry and in the server config.
 */
public class AdPosition {
    private final String key;

    public AdPosition(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
