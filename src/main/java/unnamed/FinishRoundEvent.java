package unnamed;

/**
 * Session page event: one round of a challenge is done.
 */
public class FinishRoundEvent extends SwitchFragEvent {
}
