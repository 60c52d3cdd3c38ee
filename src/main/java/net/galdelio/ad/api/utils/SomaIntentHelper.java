/*
 * Opens a URL outside the app by trying launch targets in a fixed order: the Play Store app for
 * store links, then a Custom Tab pinned to Chrome, then one pinned to the WebView shell, then any
 * app that handles a VIEW intent. Each attempt runs only while no earlier one has launched, and
 * each failure is caught and printed so the next fallback gets its turn.
 */
package net.galdelio.ad.api.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

public class SomaIntentHelper {

    public static boolean openUrl(Context context, String url) {
        boolean launched = false;
        //Load in Google Play Store
        try {
            // Matches market-prefixed URIs and Play Store web links with either http or https.
            if (url.startsWith("market") || url.startsWith("https://play.google.com/store/apps/d") || url.startsWith("http://play.google.com/store/apps/d")) {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                String packageName = "com.android.vending";
                intent.setPackage(packageName);
                // Without NEW_TASK, startActivity from a non-Activity context throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                // Set only after startActivity returns, so a throw, such as no store app
                // installed, leaves it false for the fallbacks below.
                launched = true;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        //Chrome CustomTab
        try {
            // Only http(s) URLs use Custom Tabs, so a market link whose store launch failed goes
            // straight to the generic intent.
            if (!launched && url.startsWith("http")) {
                final CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                final CustomTabsIntent customTabsIntent = builder.build();
                Intent intent = customTabsIntent.intent;
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Pinning the package makes the launch throw when that browser is absent, which
                // hands off to the next branch.
                customTabsIntent.intent.setPackage("com.android.chrome");
                customTabsIntent.launchUrl(context, Uri.parse(url));
                launched = true;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        //Webview CustomTab
        try {
            if (!launched && url.startsWith("http")) {
                final CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                final CustomTabsIntent customTabsIntent = builder.build();
                Intent intent = customTabsIntent.intent;
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                customTabsIntent.intent.setPackage("org.chromium.webview_shell");
                customTabsIntent.launchUrl(context, Uri.parse(url));
                launched = true;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        //Last option: any app that handles the URL
        try {
            if (!launched) {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                launched = true;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // A null url throws inside every try, so false is returned.
        return launched;
    }
}
