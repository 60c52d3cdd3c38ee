package unnamed;

/**
 * Session page event: open the info page, on the video when isWatching.
 */
public class WatchStatusEvent extends SwitchFragEvent {
    public final boolean isWatching;

    public WatchStatusEvent(boolean isWatching) {
        this.isWatching = isWatching;
    }
}
