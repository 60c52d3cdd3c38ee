package unnamed;

/** Posted on the EventBus when the report data should be read again. */
public class RefreshEvent {
}
