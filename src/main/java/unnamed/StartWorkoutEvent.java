package unnamed;

/**
 * Session page event: the ready countdown ended; the first action starts.
 */
public class StartWorkoutEvent extends SwitchFragEvent {
}
