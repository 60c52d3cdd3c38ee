package unnamed;

/**
 * Session page event: leave the page added on top and show the one under it again.
 */
public class ReturnFragmentEvent extends SwitchFragEvent {
}
