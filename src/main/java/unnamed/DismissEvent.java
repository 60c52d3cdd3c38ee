package unnamed;

/**
 * Session page event: an overlay (info, dialog) over the current page was closed.
 */
public class DismissEvent extends SwitchFragEvent {
}
