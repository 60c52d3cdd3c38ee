package unnamed;

/**
 * Session page event: switch between the current page and the exercise info page. With
 * showVideo the info page opens on the video.
 */
public class ActionToggleEvent extends SwitchFragEvent {
    public final boolean showVideo;

    public ActionToggleEvent() {
        this(false);
    }

    public ActionToggleEvent(boolean showVideo) {
        this.showVideo = showVideo;
    }
}
