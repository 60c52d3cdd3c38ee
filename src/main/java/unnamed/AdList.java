package unnamed;

import java.util.ArrayList;

/**
 * The ordered ad requests of one ad slot (filled from AdListFactory's lists) and who is told the
 * result: an AdViewListener for view ads or an AdListener for full-screen ads.
 */
public class AdList extends ArrayList<AdRequest> {
    private final AdViewListener listener;
    private final AdListener fullScreenListener;

    public AdList(AdViewListener listener) {
        this.listener = listener;
        this.fullScreenListener = null;
    }

    public AdList(AdListener listener) {
        this.listener = null;
        this.fullScreenListener = listener;
    }

    public AdViewListener getListener() {
        return listener;
    }

    public AdListener getFullScreenListener() {
        return fullScreenListener;
    }
}
