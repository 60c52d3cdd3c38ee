package unnamed;

/**
 * Session page event: the rest page (or the full-screen info page) is to show.
 */
public class RestEventMarker extends SwitchFragEvent {
}
