package unnamed;

/**
 * Leaving a challenge: type 1 completes it, type 2 records and exits, other types exit.
 */
public class QuitChallengeEvent {
    public final int type;

    public QuitChallengeEvent(int type) {
        this.type = type;
    }
}
