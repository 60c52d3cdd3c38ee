package unnamed;

/**
 * Session page event: the pause page's resume; the paused page goes on.
 */
public class ResumeEvent extends SwitchFragEvent {
}
