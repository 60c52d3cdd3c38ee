/*
 * Loads a Soma native ad and renders it as a banner view for the mediation BaseAdBanner contract.
 * load checks the request, reads the ids and optional layout resources from the config extras and
 * lets SmaatoInitializer gate the request; loadAd then replaces any previous SomaNative. When the
 * SDK delivers a response, createNativeView inflates the item layout into a root layout and fills
 * in the title, description and action text. It reports the root view as loaded at once, or after
 * the icon fetch when there is an icon URL. Taps on the item and attachment of the view are
 * reported back to the SDK, and the SDK's shown and clicked callbacks go to the mediation
 * listener.
 */
package com.obrobex.smaato;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.galdelio.ad.api.listener.NativeAdListener;
import net.galdelio.ad.api.nativead.SomaNative;
import net.galdelio.ad.api.nativead.SomaNativeResponse;

import unnamed.AdConfig;
import unnamed.AdError2;
import unnamed.AdLogger;
import unnamed.AdMediation;
import unnamed.AdRequest;
import unnamed.BaseAdBanner;
import unnamed.ImageLoader;

public class SmaatoNativeBanner extends BaseAdBanner {
    SomaNative nativeAd;

    AdConfig adData;

    String lastSpaceId = "";
    String publisherId = "";
    String spaceId = "";

    /**
     * Default layouts, replaced per request by the layout_id and root_layout_id extras; a
     * replacement must contain the same view ids that createNativeView looks up.
     */
    int layoutId = R.layout.ad_native_banner;
    int rootLayoutId = R.layout.ad_native_banner_root;

    @Override
    public void destroy(Activity activity) {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    @Override
    public String getDescription() {
        return "SmaatoNativeBanner@" + formatAdId(lastSpaceId);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void load(Activity activity, AdRequest request, AdMediation.AdListener listener) {
        AdLogger.getInstance().log(activity, "SmaatoNativeBanner:load");
        // A null listener throws because failure cannot be reported; any other missing argument
        // becomes onAdLoadFailed.
        if (activity == null || request == null || request.getAdConfig() == null || listener == null) {
            if (listener == null) {
                throw new IllegalArgumentException("SmaatoNativeBanner:Please check MediationListener is right.");
            }
            listener.onAdLoadFailed(activity, new AdError2("SmaatoNativeBanner:Please check params is right."));
            return;
        }

        adData = request.getAdConfig();
        // Without extras, the ids and layouts keep the previous load's values; with extras, each
        // absent key falls back to an empty id or the default layout.
        if (adData.getExtras() != null) {
            publisherId = adData.getExtras().getString("publisher_id", "");
            spaceId = adData.getExtras().getString("space_id", "");
            layoutId = adData.getExtras().getInt("layout_id", R.layout.ad_native_banner);
            rootLayoutId = adData.getExtras().getInt("root_layout_id", R.layout.ad_native_banner_root);
        }

        if (TextUtils.isEmpty(publisherId) || TextUtils.isEmpty(spaceId)) {
            if (listener == null) {
                throw new IllegalArgumentException("SmaatoNativeBanner:Please check publisher_id and space_id are right.");
            }
            listener.onAdLoadFailed(activity, new AdError2("SmaatoNativeBanner:please check publisher_id and space_id"));
            return;
        }

        lastSpaceId = spaceId;

        // A false result covers a failed start, an old Android version, or a start still in
        // progress for another adapter; each of these fails this load.
        SmaatoInitializer.initialize(activity, publisherId, new InitCallback() {
            @Override
            public void onInitResult(boolean isInit) {
                if (isInit) {
                    loadAd(activity, listener);
                } else {
                    if (listener != null) {
                        listener.onAdLoadFailed(activity, new AdError2("SmaatoNativeBanner:Smaato has not been inited or is initing"));
                    }
                }
            }
        });
    }

    private void loadAd(final Activity activity, final AdMediation.AdListener listener) {
        try {
            // Destroying the old instance first keeps only one SomaNative alive per adapter.
            if (nativeAd != null) {
                nativeAd.destroy();
            }
            nativeAd = new SomaNative(activity.getApplicationContext(), spaceId, new NativeAdListener() {
                @Override
                public void onNativeAdLoaded(SomaNativeResponse somaNativeResponse) {
                    // A null response is treated as a failed load.
                    if (somaNativeResponse == null) {
                        if (listener != null) {
                            listener.onAdLoadFailed(activity, new AdError2("SmaatoNativeBanner:onAdFailedToLoad, adbean == null"));
                        }
                        AdLogger.getInstance().log(activity, "SmaatoNativeBanner:onAdFailedToLoad, adbean == null");
                        return;
                    }

                    // createNativeView returns null on any error while building the view, which is
                    // reported here as a failed load. On success, onAdLoaded comes from inside
                    // createNativeView, not from this method.
                    View view = createNativeView(activity, somaNativeResponse, listener);
                    if (view != null) {
                        // Report the impression once the ad view is attached
                        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                            @Override
                            public void onViewAttachedToWindow(View v) {
                                // Every attach to a window calls reportImpression again, so a view
                                // that is detached and reattached reports again; nothing is sent
                                // once destroy has cleared nativeAd.
                                if (nativeAd != null) {
                                    nativeAd.reportImpression();
                                }
                            }

                            @Override
                            public void onViewDetachedFromWindow(View v) {

                            }
                        });
                    } else {
                        if (listener != null) {
                            listener.onAdLoadFailed(activity, new AdError2("SmaatoNativeBanner:onAdFailedToLoad, getView == null"));
                        }
                        AdLogger.getInstance().log(activity, "SmaatoNativeBanner:onAdFailedToLoad, getView == null");
                    }
                }

                @Override
                public void onNativeAdFailed(String s) {
                    if (listener != null) {
                        listener.onAdLoadFailed(activity, new AdError2("SmaatoNativeBanner:onAdFailedToLoad," + s));
                    }
                    AdLogger.getInstance().log(activity, "SmaatoNativeBanner:onAdFailedToLoad," + s);
                }

                @Override
                public void onAdShown() {
                    if (listener != null) {
                        // The mediation impression is forwarded from this SDK callback. The attach
                        // hook above only informs the SDK and never calls the mediation listener.
                        listener.onAdImpression(activity);
                    }
                    AdLogger.getInstance().log(activity, "SmaatoNativeBanner:onAdShown");
                }

                @Override
                public void onAdClicked() {
                    if (listener != null) {
                        listener.onAdClicked(activity);
                    }
                    AdLogger.getInstance().log(activity, "SmaatoNativeBanner:onAdClicked");
                }
            });
            nativeAd.requestAd();

        } catch (Throwable e) {
            // Errors from constructing SomaNative or requesting the ad become a load failure.
            if (listener != null) {
                listener.onAdLoadFailed(activity, new AdError2("SmaatoNativeBanner:load exception, please check log"));
            }
            AdLogger.getInstance().logException(activity, e);
        }
    }

    /**
     * Builds the banner hierarchy and returns the root view, possibly before the icon fetch
     * finishes. The listener receives that same root view through onAdLoaded: synchronously when
     * there is no icon URL, otherwise from the ImageLoader callback. Any exception, such as a
     * layout missing one of the looked-up ids, is logged and yields null.
     */
    private View createNativeView(final Activity activity, SomaNativeResponse somaNativeResponse, final AdMediation.AdListener listener) {
        try {
            LayoutInflater inflater = LayoutInflater.from(activity);
            final View itemView = inflater.inflate(layoutId, null);
            final RelativeLayout nativeLayout = itemView.findViewById(R.id.native_layout);
            final ImageView iconView = itemView.findViewById(R.id.ad_icon_imageview);
            final TextView titleTextView = itemView.findViewById(R.id.ad_title_textview);
            final TextView descTextView = itemView.findViewById(R.id.ad_describe_textview);
            final Button callToActionButton = itemView.findViewById(R.id.ad_action_button);
            // A non-clickable button does not consume touches, so taps on it fall through to the
            // item view's click listener below.
            callToActionButton.setClickable(false);

            // The item is nested in a separately inflated root layout, which must contain
            // ad_native_banner_root_linearLayout. The root, not the item, is the view that gets
            // reported.
            final View rootView = LayoutInflater.from(activity).inflate(rootLayoutId, null);

            final LinearLayout rootLinearLayout = rootView.findViewById(R.id.ad_native_banner_root_linearLayout);
            rootLinearLayout.addView(itemView);

            titleTextView.setText(somaNativeResponse.getTitle());
            descTextView.setText(somaNativeResponse.getDesc());
            callToActionButton.setText(somaNativeResponse.getClickActionText());


            // Taps go to the SDK through reportClick; the mediation listener learns of clicks only
            // through the SDK's onAdClicked callback.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (nativeAd != null) {
                        nativeAd.reportClick();
                    }
                }
            });

            // Missing icon info and an empty URL are handled alike: the icon view is hidden and
            // the view is reported at once.
            String iconUrl = somaNativeResponse.getIconInfo() == null ? "" : somaNativeResponse.getIconInfo().getUrl();

            if (TextUtils.isEmpty(iconUrl)) {
                if (iconView != null) {
                    iconView.setVisibility(View.GONE);
                }

                if (listener != null) {
                    listener.onAdLoaded(activity.getApplicationContext(), rootView);
                }
            } else {
                ImageLoader.Callback iamgeCallback = new ImageLoader.Callback() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        // Both callbacks hold lock while they touch the icon view and report.
                        // Success reports from inside the iconView check; failure hides the icon
                        // and reports either way.
                        synchronized (lock) {
                            if (iconView != null) {
                                iconView.setImageBitmap(bitmap);

                                if (listener != null) {
                                    listener.onAdLoaded(activity, rootView);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed() {
                        synchronized (lock) {
                            if (iconView != null) {
                                iconView.setVisibility(View.GONE);
                            }

                            if (listener != null) {
                                listener.onAdLoaded(activity, rootView);
                            }
                        }
                    }
                };
                ImageLoader.load(activity, iconUrl, iamgeCallback, true);
            }
            return rootView;
        } catch (Throwable e) {
            AdLogger.getInstance().logException(activity, e);
        }
        return null;
    }
}
