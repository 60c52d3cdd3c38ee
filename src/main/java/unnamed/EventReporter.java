package unnamed;

/**
 * Where the download module reports its events: an event name and one value.
 */
public interface EventReporter {
    void onEvent(String eventName, String value);
}
