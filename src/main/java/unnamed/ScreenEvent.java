package unnamed;

/** Posted on the EventBus when a screen of the main tabs was shown again. */
public class ScreenEvent {
}
