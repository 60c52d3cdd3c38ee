package unnamed;

import android.content.Context;
import android.view.View;

/**
 * What an ad list that gives a view (banner, native card, exit card) reports: the first view that
 * loads, a click on it, or that every request of the list failed.
 */
public interface AdViewListener {
    void onAdLoad(Context context, View view);

    void onAdLoadFailed(Context context, AdError2 error);

    void onAdClicked(Context context);
}
