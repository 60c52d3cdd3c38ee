package unnamed;

import android.content.Context;

/**
 * A full-screen ad list's listener for callers that only care whether the ad loaded (the exit
 * card preload): clicks and closes are not theirs to handle.
 */
public interface AdLoadCallback extends AdListener {
    @Override
    default void onAdClosed(Context context) {
    }

    @Override
    default void onAdClicked(Context context) {
    }
}
