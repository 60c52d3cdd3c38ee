package unnamed;

/**
 * Session page event: the exercise info page was closed; the page under it shows again.
 */
public class InfoDismissedEvent extends SwitchFragEvent {
}
