package unnamed;

/**
 * Session page event: the library rest page ended; the next action starts.
 */
public class RestFinishedEvent extends SwitchFragEvent {
}
