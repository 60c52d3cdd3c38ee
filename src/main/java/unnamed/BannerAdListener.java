package unnamed;

import android.content.Context;
import android.view.View;

/**
 * What a banner ad list reports to its screen: the loaded banner view (onAdLoaded), clicks and
 * the list's failure. It is the AdViewListener of the banner's AdList.
 */
public interface BannerAdListener extends AdViewListener {
    void onAdLoaded(Context context, View view);

    @Override
    default void onAdLoad(Context context, View view) {
        onAdLoaded(context, view);
    }
}
