/*
 * Loads a Soma native ad and renders it as a card for the mediation BaseAdCard contract. load
 * checks the request, reads the ids and an optional layout from the extras and lets
 * SmaatoInitializer gate the request. loadAd then replaces any previous SomaNative, and
 * createCardView turns the SDK response into a view. The card adds a cover image, so up to two
 * image fetches run, and the load is reported when the deciding fetch finishes: the cover when it
 * has a URL, otherwise the icon. Attachment of the card and taps on it are reported to the SDK,
 * and the SDK's shown and clicked callbacks go to the mediation listener.
 */
package com.obrobex.smaato;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import net.galdelio.ad.api.listener.NativeAdListener;
import net.galdelio.ad.api.nativead.SomaNative;
import net.galdelio.ad.api.nativead.SomaNativeResponse;

import unnamed.AdConfig;
import unnamed.AdError2;
import unnamed.AdLogger;
import unnamed.AdMediation;
import unnamed.AdRequest;
import unnamed.BaseAdCard;
import unnamed.ImageLoader;

public class SmaatoNativeCard extends BaseAdCard {
    SomaNative nativeAd;

    AdConfig adData;

    String lastSpaceId = "";
    String publisherId = "";
    String spaceId = "";

    /**
     * Default card layout, replaced per request by the layout_id extra. A replacement must contain
     * the title, description and action view ids; the icon and cover views may be absent, since
     * both are null-checked.
     */
    int layoutId = R.layout.ad_native_card;

    @Override
    public String getDescription() {
        return "SmaatoNativeCard@" + formatAdId(lastSpaceId);
    }

    @Override
    public void destroy(Activity activity) {
        // Errors from the SDK's destroy are caught, so cleanup does not throw to the caller; the
        // reference is cleared only when destroy returns normally.
        try {
            if (nativeAd != null) {
                nativeAd.destroy();
                nativeAd = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public void load(Activity activity, AdRequest request, AdMediation.AdListener listener) {
        AdLogger.getInstance().log(activity, "SmaatoNativeCard:load");
        // A null listener throws because there is nowhere to send failure; other missing arguments
        // are reported through onAdLoadFailed.
        if (activity == null || request == null || request.getAdConfig() == null || listener == null) {
            if (listener == null) {
                throw new IllegalArgumentException("SmaatoNativeCard:Please check MediationListener is right.");
            }
            listener.onAdLoadFailed(activity, new AdError2("SmaatoNativeCard:Please check params is right."));
            return;
        }

        adData = request.getAdConfig();
        // Without extras, the ids and layout keep the previous load's values; with extras, an
        // absent key gives an empty id or the default layout.
        if (adData.getExtras() != null) {
            publisherId = adData.getExtras().getString("publisher_id", "");
            spaceId = adData.getExtras().getString("space_id", "");
            layoutId = adData.getExtras().getInt("layout_id", R.layout.ad_native_card);
        }

        if (TextUtils.isEmpty(publisherId) || TextUtils.isEmpty(spaceId)) {
            if (listener == null) {
                throw new IllegalArgumentException("SmaatoNativeCard:Please check publisher_id and space_id are right.");
            }
            listener.onAdLoadFailed(activity, new AdError2("SmaatoNativeCard:please check publisher_id and space_id"));
            return;
        }

        lastSpaceId = spaceId;

        // The callback may come later from the SDK. A false result, whether from a failed start,
        // an old Android version or a start already in progress, fails this load.
        SmaatoInitializer.initialize(activity, publisherId, new InitCallback() {
            @Override
            public void onInitResult(boolean isInit) {
                if (isInit) {
                    loadAd(activity, listener);
                } else {
                    if (listener != null) {
                        listener.onAdLoadFailed(activity, new AdError2("SmaatoNativeCard:Smaato has not been inited or is initing"));
                    }
                }
            }
        });
    }

    private void loadAd(final Activity activity, final AdMediation.AdListener listener) {
        try {
            // The previous instance is destroyed before a new one is built, so only one SomaNative
            // is held.
            if (nativeAd != null) {
                nativeAd.destroy();
            }
            nativeAd = new SomaNative(activity.getApplicationContext(), spaceId, new NativeAdListener() {
                @Override
                public void onNativeAdLoaded(SomaNativeResponse somaNativeResponse) {
                    // A null response counts as a failed load, and no view is built.
                    if (somaNativeResponse == null) {
                        if (listener != null) {
                            listener.onAdLoadFailed(activity, new AdError2("SmaatoNativeCard:onAdFailedToLoad, adbean == null"));
                        }
                        AdLogger.getInstance().log(activity, "SmaatoNativeCard:onAdFailedToLoad, adbean == null");
                        return;
                    }

                    // A null from createCardView means building the view threw, and this becomes a
                    // load failure. A non-null view has already had, or will get, its onAdLoaded
                    // from the image callbacks.
                    View view = createCardView(activity, somaNativeResponse, listener);
                    if (view != null) {
                        // Report the impression once the ad view is attached
                        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                            @Override
                            public void onViewAttachedToWindow(View v) {
                                // Runs on every attach to a window, so a reattached card calls
                                // reportImpression again; after destroy nothing is sent because
                                // nativeAd is null.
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
                            listener.onAdLoadFailed(activity, new AdError2("SmaatoNativeCard:onAdFailedToLoad, getView == null"));
                        }
                        AdLogger.getInstance().log(activity, "SmaatoNativeCard:onAdFailedToLoad, getView == null");
                    }
                }

                @Override
                public void onNativeAdFailed(String s) {
                    if (listener != null) {
                        listener.onAdLoadFailed(activity, new AdError2("SmaatoNativeCard:onAdFailedToLoad," + s));
                    }
                    AdLogger.getInstance().log(activity, "SmaatoNativeCard:onAdFailedToLoad," + s);
                }

                @Override
                public void onAdShown() {
                    if (listener != null) {
                        // The mediation impression comes from this SDK callback, not from the
                        // attach hook, which only informs the SDK.
                        listener.onAdImpression(activity);
                    }
                    AdLogger.getInstance().log(activity, "SmaatoNativeCard:onAdShown");
                }

                @Override
                public void onAdClicked() {
                    if (listener != null) {
                        listener.onAdClicked(activity);
                    }
                    AdLogger.getInstance().log(activity, "SmaatoNativeCard:onAdClicked");
                }
            });
            nativeAd.requestAd();
        } catch (Throwable e) {
            // Errors from constructing SomaNative or calling requestAd are turned into a load
            // failure and logged.
            if (listener != null) {
                listener.onAdLoadFailed(activity, new AdError2("SmaatoNativeCard:load exception, please check log"));
            }
            AdLogger.getInstance().logException(activity, e);
        }
    }

    /**
     * Builds the card view and returns it before either image fetch finishes; the same view is
     * later passed to onAdLoaded. Any exception, for example a layout without a title, description
     * or action view, is logged and yields null, which the caller reports as a failed load.
     */
    private View createCardView(final Activity activity, SomaNativeResponse somaNativeResponse, final AdMediation.AdListener listener) {
        try {
            LayoutInflater inflater = LayoutInflater.from(activity);
            final View cardView = inflater.inflate(layoutId, null);
            final ImageView iconView = cardView.findViewById(R.id.ad_icon_imageview);
            final TextView titleTextView = cardView.findViewById(R.id.ad_title_textview);
            final TextView descTextView = cardView.findViewById(R.id.ad_describe_textview);
            final Button callToActionButton = cardView.findViewById(R.id.ad_action_button);
            // A non-clickable button lets touches fall through to the card's click listener, so
            // tapping the button counts as a card tap.
            callToActionButton.setClickable(false);
            final ImageView coverView = cardView.findViewById(R.id.ad_cover_imageview);

            titleTextView.setText(somaNativeResponse.getTitle());
            descTextView.setText(somaNativeResponse.getDesc());
            callToActionButton.setText(somaNativeResponse.getClickActionText());

            // Taps are passed to the SDK through reportClick; the mediation listener hears about
            // clicks only through the SDK's onAdClicked callback.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (nativeAd != null) {
                        nativeAd.reportClick();
                    }
                }
            });

            // Missing image info is treated the same as an empty URL for both the icon and the
            // cover.
            String iconUrl = somaNativeResponse.getIconInfo() == null ? "" : somaNativeResponse.getIconInfo().getUrl();
            String coverUrl = somaNativeResponse.getImageInfo() == null ? "" : somaNativeResponse.getImageInfo().getUrl();

            // Example: with the icon and cover both empty, the card is reported here at once. With
            // an icon but no cover, the icon callback reports. With a cover URL, the cover
            // callback reports whatever happens to the icon.
            if (TextUtils.isEmpty(iconUrl) && TextUtils.isEmpty(coverUrl)) {
                if (iconView != null) {
                    iconView.setVisibility(View.GONE);
                }

                if (listener != null) {
                    listener.onAdLoaded(activity, cardView);
                }
            } else {
                // Without a cover image, the icon result completes the load
                ImageLoader.Callback iamgeCallback = new ImageLoader.Callback() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        synchronized (lock) {
                            if (iconView != null) {
                                iconView.setImageBitmap(bitmap);
                            }

                            // With a cover URL, the icon result only updates the icon view and
                            // leaves reporting to the cover callback.
                            if (TextUtils.isEmpty(coverUrl)) {
                                if (listener != null) {
                                    listener.onAdLoaded(activity, cardView);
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

                            if (TextUtils.isEmpty(coverUrl)) {
                                if (listener != null) {
                                    listener.onAdLoaded(activity, cardView);
                                }
                            }
                        }
                    }
                };
                // Both fetches start one after the other, and the order in which they finish does
                // not change which callback reports.
                ImageLoader.load(activity, iconUrl, iamgeCallback, true);

                ImageLoader.Callback netLoadCallBack = new ImageLoader.Callback() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        synchronized (lock) {
                            if (coverView != null) {
                                coverView.setImageBitmap(bitmap);
                            }
                            // The loaded cover completes the load, with or without a cover view.
                            if (listener != null) {
                                listener.onAdLoaded(activity, cardView);
                            }

                        }
                    }

                    @Override
                    public void onFailed() {
                        // A failed cover still reports the card as loaded and leaves the cover
                        // view as the layout defines it.
                        if (listener != null) {
                            listener.onAdLoaded(activity, cardView);
                        }
                    }
                };
                ImageLoader.load(activity, coverUrl, netLoadCallBack, false);
            }
            // The card is returned while images may still be loading, so the caller can attach the
            // impression hook before onAdLoaded fires.
            return cardView;
        } catch (Throwable e) {
            AdLogger.getInstance().logException(activity, e);
        }
        return null;
    }
}
