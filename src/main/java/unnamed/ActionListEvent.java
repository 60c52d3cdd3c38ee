package unnamed;

/**
 * Session page event: the action list was picked; the action page shows.
 */
public class ActionListEvent extends SwitchFragEvent {
}
