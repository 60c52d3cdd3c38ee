package unnamed;

/** Posted on the EventBus when the user's height, weight or their units changed. */
public class ProfileChangedEvent {
}
