package unnamed;

/**
 * Posted on the EventBus after the user signed out.
 */
public final class LogoutEvent {
}
