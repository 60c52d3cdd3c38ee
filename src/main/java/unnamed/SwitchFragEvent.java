package unnamed;

/**
 * Base of the workout session's page events. They go over the EventBus and the session activity
 * (CommonDoActionActivity.onSwitchFragEvent) switches its pages on them; pages subscribe to them too.
 */
public class SwitchFragEvent {
}
