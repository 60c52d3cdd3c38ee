package unnamed;

import android.content.Context;

/**
 * What the rate prompt leaves behind once the user has answered it: the prompt count that
 * RateManager reads (10 or more stops every later prompt).
 */
public class RateDialogHelper {
    private final Context context;

    public RateDialogHelper(Context context) {
        this.context = context;
    }

    /** Stores the prompt count, e.g. 10 after a rating so the prompt is not offered again. */
    public void markRated(int count) {
        new ProUtils(context).setCount(count);
    }
}
