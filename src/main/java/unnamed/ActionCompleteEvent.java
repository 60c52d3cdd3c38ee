package unnamed;

/**
 * Session page event: the current action is done and the action page shows again.
 */
public class ActionCompleteEvent extends SwitchFragEvent {
}
