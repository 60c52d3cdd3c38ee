package unnamed;

/**
 * Session page event: a challenge switches to its action page.
 */
public class ChallengeSwitchEvent extends SwitchFragEvent {
}
