package unnamed;

/**
 * Hands out the tagged Logger for a class or feature name.
 */
public final class LoggerFactory {
    private LoggerFactory() {
    }

    public static Logger getLogger(String tag) {
        return Logger.tag(tag);
    }

    public static Logger tag(String tag) {
        return Logger.tag(tag);
    }
}
