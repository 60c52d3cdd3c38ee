package unnamed;

/**
 * Session page event: the pause page's next; the paused action is skipped.
 */
public class NextEvent extends SwitchFragEvent {
}
