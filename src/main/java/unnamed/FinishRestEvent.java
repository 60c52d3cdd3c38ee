package unnamed;

/**
 * Session page event: the rest page ended (skip or countdown end); the next action starts.
 */
public class FinishRestEvent extends SwitchFragEvent {
}
