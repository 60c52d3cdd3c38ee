/*
 * Handles a tap on a recommended-app card. It logs a click analytics event unless eventSendMap
 * already has this app's key, opens data.marketUrl with a view intent, and then increments the
 * stored count for the app's package.
 */
package alnono.loseweightappforwomen.womenworkoutathome.adapter.binders;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.Map;

import alnono.loseweightappforwomen.womenworkoutathome.utils.AppRecommendPref;

import com.obrobex.firebase_analytics.AppEvents;
import com.obrobex.zjad.RecommendAppInfo;

final class RecommendAppClickListener implements View.OnClickListener {
    final View itemView;
    final RecommendAppInfo data;
    final Map eventSendMap;
    final String page;

    RecommendAppClickListener(View itemView,
                              RecommendAppInfo data, Map eventSendMap, String page) {
        this.itemView = itemView;
        this.data = data;
        this.eventSendMap = eventSendMap;
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        // The key is built from the app name, so two entries with the same appName share one
        // logged click.
        String eventKey = "click_" + data.appName;
        // The click event is logged only once per app
        if (!eventSendMap.containsKey(eventKey)) {
            AppEvents.logEvent(itemView.getContext(), "rmdapp_click", page + '_' + data.appName);
            eventSendMap.put(eventKey, true);
        }

        Intent intent;
        try {
            // Open the link in the Play Store app first, then in any app that handles it
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.marketUrl));
            // NEW_TASK lets startActivity work from the view's context even when that context is
            // not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage("com.android.vending");
            itemView.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();

            // Runs only if the first startActivity threw, for example when no activity in that
            // package handles the URL; a second failure is printed and ignored.
            try {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.marketUrl));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                itemView.getContext().startActivity(intent);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        // Reached whether or not either launch succeeded.
        AppRecommendPref.instance.incrementCount(data.packageName);
    }
}
