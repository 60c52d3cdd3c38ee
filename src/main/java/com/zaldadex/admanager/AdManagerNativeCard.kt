/*
 * Loads one native ad and turns it into a card view for the mediation layer. load checks its
 * arguments and copies the config extras into fields, then starts ad initialization. The init
 * callback moves to the UI thread and calls requestAd, which configures an AdLoader whose native
 * callback stores the ad and passes it to buildAdView. buildAdView turns down ads that fail the
 * text filter, have a cover or video narrower than 1.25 width per height, or carry banned video;
 * otherwise it binds the assets into a NativeAdView. Results go to the listener saved in load, and
 * destroy releases the stored ad under the same instance lock.
 */
package com.zaldadex.admanager

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.ads.consent.ConsentStatus
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.obrobex.admob.AdmobInitializer
import com.obrobex.admob.InitCallback as AdmobInitListener
import com.obrobex.baseadlib.AdLibConfig
import unnamed.AdConfig
import unnamed.AdError2
import unnamed.AdMediation
import unnamed.AdUtils
import unnamed.BaseAdCard

class AdManagerNativeCard : BaseAdCard() {
    /**
     * Holds the last loaded ad so destroy can release it; replaced each time a new native ad
     * arrives.
     */
    private var nativeAd: NativeAd? = null

    /**
     * These defaults apply only when load receives no extras; otherwise each is overwritten from
     * the extras bundle.
     */
    private var adChoicesPosition = NativeAdOptions.ADCHOICES_TOP_RIGHT
    private var layoutId = R.layout.ad_native_card
    private var skipInit = false
    private var adForChild = false
    private var banVideo = false
    /**
     * Target width in pixels for a video cover, used to compute a fixed media height; stays 0
     * unless the extras set it.
     */
    private var coverWidth = 0f

    /**
     * Assigned in load before initialization starts, and read later by InitRunnable, so requestAd
     * must never run before load.
     */
    private lateinit var adConfig: AdConfig

    private val tag = "AdManagerNativeCard"

    /**
     * Set in load once the listener is known to be non-null; the ad callbacks report through it.
     */
    private lateinit var listener: AdMediation.AdListener
    /**
     * Only used to build getDescription; empty until requestAd runs.
     */
    private var adId = ""

    /**
     * Returns null, never throws, whenever the ad cannot be shown, so the caller can report a
     * failure. The lock is the instance monitor, shared with destroy, so an ad is not destroyed
     * while it is being bound.
     */
    private fun buildAdView(activity: Activity, layoutId: Int, nativeAd: NativeAd?) : View? {
        synchronized(this) {
            return try {
                // Inflated with no parent; it is attached to the NativeAdView further down.
                val adView = LayoutInflater.from(activity).inflate(layoutId, null)
                if (nativeAd == null) {
                    return null
                }

                if (AdUtils.isAdFiltered(activity, nativeAd.headline + " " + nativeAd.body)) {
                    return null
                }

                // Default width/height ratio for the media view, kept when the ad has no cover
                // drawable or reading it fails.
                var koef = 1.910828f
                val coverImage = nativeAd.images?.firstOrNull()
                if (coverImage != null) {
                    try {
                        val drawable = coverImage.drawable
                        if (drawable != null) {
                            // Example: a 1200x628 cover gives about 1.91 and is kept, while a
                            // 600x600 cover gives 1.0 and the ad is dropped so the next one can
                            // load.
                            koef = drawable.intrinsicWidth / drawable.intrinsicHeight.toFloat()
                            if (koef < 1.25f) {
                                unnamed.AdLogger.getInstance().log(activity, "$tag:onAdFailedToLoad bitmap weight/height  < 1.25f, load next.")
                                return null
                            } else {
                                unnamed.AdLogger.getInstance().log(activity,
                                    tag + " cover " + drawable.intrinsicWidth + "/" + drawable.intrinsicHeight + " # " + (drawable.intrinsicWidth / drawable.intrinsicHeight.toFloat())
                                )
                            }
                        }
                    } catch (e: Exception) {
                        // A failure while reading the cover only leaves koef at its default; the
                        // ad is still built.
                        e.printStackTrace()
                    }
                }


                var isVideoAd = false
                var videoKoef: Float? = null

                try {
                    if (nativeAd.mediaContent.hasVideoContent()) {
                        videoKoef = nativeAd.mediaContent.aspectRatio
                        unnamed.AdLogger.getInstance().log(activity, "UnifiedNativeAd is video $videoKoef")
                        isVideoAd = true
                    }
                } catch (ignored: Throwable) {
                    ignored.printStackTrace()
                }

                if (isVideoAd) {
                    if (videoKoef != null) {
                        // A video ratio of 0 means no usable ratio, so it neither rejects the ad
                        // nor replaces the image ratio. A ratio of 1.0 rejects the ad, and 1.78
                        // replaces koef.
                        if (videoKoef != 0.toFloat() && videoKoef < 1.25f) {
                            return null
                        }
                        koef = if (videoKoef == 0.toFloat()) koef else videoKoef
                    }
                }


                // Video ads are dropped if the extras banned them or AdUtils reports video
                // disabled for this context.
                if (isVideoAd && (banVideo || AdUtils.isVideoDisabled(activity))) {
                    return null
                }


                val admobAdView = NativeAdView(activity.applicationContext)

                admobAdView.addView(adView)

                admobAdView.headlineView = adView.findViewById<View>(R.id.ad_title_textview)
                admobAdView.bodyView = adView.findViewById<View>(R.id.ad_describe_textview)
                admobAdView.callToActionView = adView.findViewById<View>(R.id.ad_action_button)
                admobAdView.iconView = adView.findViewById<View>(R.id.ad_icon_imageview)

                val adImgView = adView.findViewById<View>(R.id.ad_cover_imageview) as ImageView
                // The cover is always shown through the media view below; the static image view in
                // the layout stays hidden.
                adImgView.visibility = View.GONE
                var allMediaView = adView.findViewById<LinearLayout>(R.id.ad_cover_mediaview)
                allMediaView.visibility = View.VISIBLE
                // Built with koef so that its measured height follows its width; see
                // AspectMediaView.
                val mediaView: MediaView = AspectMediaView(koef, activity, activity)
                mediaView.setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                // Video gets a fixed height from coverWidth. Example: coverWidth 972 and koef 1.78
                // give 546 px. Images wrap content and take their height from onMeasure.
                if (isVideoAd && koef != 0f) {
                    val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (coverWidth / koef).toInt())
                    mediaView.layoutParams = layoutParams
                } else {
                    val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    mediaView.layoutParams = layoutParams
                }
                allMediaView.addView(mediaView)
                // Attached before setMediaContent, so any ImageView the media view adds as a child
                // afterwards gets adjustViewBounds.
                mediaView.setOnHierarchyChangeListener(AdjustBoundsListener())

                admobAdView.mediaView = mediaView
                mediaView.setMediaContent(nativeAd.mediaContent)

                (admobAdView.headlineView as TextView).text = nativeAd.headline
                (admobAdView.bodyView as TextView).text = nativeAd.body
                (admobAdView.callToActionView as TextView).text = nativeAd.callToAction

                val icon = nativeAd.icon
                // With no icon asset, the icon view is hidden instead of left empty.
                if (icon != null) {
                    (admobAdView.iconView as ImageView).setImageDrawable(icon.drawable)
                } else {
                    (admobAdView.iconView as ImageView).visibility = View.GONE
                }

                // Called last, after every asset view has been assigned and filled, so the ad is
                // registered with the finished view.
                admobAdView.setNativeAd(nativeAd)


                admobAdView
            } catch (e: Throwable) {
                unnamed.AdLogger.getInstance().logThrowable(activity, e)
                null
            }
        }
    }

    /**
     * Bridges the initializer's result back into this card. Its listener may be null and is only
     * used to report an init failure.
     */
    private inner class InitCallback(
        private val activity: Activity,
        private val listener: AdMediation.AdListener?
    ) : AdmobInitListener {
        override fun onInitResult(success: Boolean) {
            // Posted to the UI thread, so both requestAd and the failure report run there whatever
            // thread the initializer calls back on.
            activity.runOnUiThread(InitRunnable(success))
        }

        private inner class InitRunnable(private val success: Boolean) : Runnable {
            override fun run() {
                if (success) {
                    requestAd(activity, adConfig)
                } else {
                    listener?.onAdLoadFailed(activity, AdError2("$tag:Admob has not been inited or is initing"))
                }
            }
        }
    }


    /**
     * A null listener throws because there is nowhere to report to. Other missing arguments are
     * reported through the listener and loading stops. On success, loading continues
     * asynchronously through initialization.
     */
    override fun load(activity: Activity?, adRequest: unnamed.AdRequest?, adListener: AdMediation.AdListener?) {
        unnamed.AdLogger.getInstance().log(activity, "$tag:load")
        if (activity == null || adRequest == null || adRequest.adConfig == null || adListener == null) {
            if (adListener == null) {
                throw  IllegalArgumentException("$tag:Please check MediationListener is right.")
            } else {
                adListener?.onAdLoadFailed(activity, AdError2("$tag:Please check params is right."))
            }
            return
        }
        listener = adListener
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            adListener?.onAdLoadFailed(activity, unnamed.AdError2("$tag:Android SDK < " + Build.VERSION_CODES.KITKAT + ", will not show cover"))
            return
        }

        adConfig = adRequest.adConfig

        if (adConfig.extras != null) {
            // Missing keys fall back to defaults. The cover_width default is 90% of the screen
            // width, so a 1080 px wide screen gives 972.
            adForChild = adConfig.extras.getBoolean("ad_for_child")
            adChoicesPosition = adConfig.extras.getInt("ad_choices_position", NativeAdOptions.ADCHOICES_TOP_RIGHT)
            layoutId = adConfig.extras.getInt("layout_id", R.layout.ad_native_card)
            adConfig.extras.getString("common_config","")
            banVideo = adConfig.extras.getBoolean("ban_video", banVideo)
            coverWidth = adConfig.extras.getFloat("cover_width", activity.resources.displayMetrics.widthPixels * 0.9f)
            skipInit = adConfig.extras.getBoolean( "skip_init")
        }
        // Applied before initialization so it affects this card's request.
        if (adForChild) {
            AdManagerUtil.setChildSafeRequestConfig()
        }

        // skipInit is passed straight to the initializer. The request is made only once
        // InitCallback reports success.
        AdmobInitializer.init(activity, skipInit, InitCallback(activity, adListener))
    }

    /**
     * Builds and sends the ad request. Any throwable here is logged and no listener call follows.
     */
    private fun requestAd(activity: Activity, adConfig: AdConfig) {
        try {
            val id = adConfig.id
            if (AdLibConfig.debug) {
                Log.e("ad_log", "$tag:id $id")
            }
            // Remembered so getDescription can name the unit that was requested.
            adId = id;
            val builder = AdLoader.Builder(activity.applicationContext, id)
            registerNativeCallback(activity, builder)
            builder.withAdListener(object : com.google.android.gms.ads.AdListener() {
                // Load failures are logged and passed to the listener with the SDK's code and
                // message.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    unnamed.AdLogger.getInstance().log(activity, "$tag:onAdFailedToLoad errorCode:" + loadAdError.code + " -> " + loadAdError.message)
                    listener?.onAdLoadFailed(activity, AdError2("$tag:onAdFailedToLoad errorCode:" + loadAdError.code + " -> " + loadAdError.message))
                }

                override fun onAdOpened() {
                    super.onAdOpened()
                    unnamed.AdLogger.getInstance().log(activity, tag + ":onAdOpened")
                }

                // Only logged; the listener learns of a loaded ad from the native callback, after
                // buildAdView has succeeded.
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    unnamed.AdLogger.getInstance().log(activity, tag + ":onAdLoaded")
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    unnamed.AdLogger.getInstance().log(activity, tag + ":onAdClosed")
                }

                // Clicks and impressions are forwarded to the listener; open and close events are
                // only logged.
                override fun onAdClicked() {
                    super.onAdClicked()
                    unnamed.AdLogger.getInstance().log(activity, tag + ":onAdClicked")
                    if (listener != null) {
                        listener!!.onAdClicked(activity)
                    }
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                    unnamed.AdLogger.getInstance().log(activity, tag + ":onAdImpression")
                    if (listener != null) {
                        listener!!.onAdImpression(activity)
                    }
                }
            })
            val adOptionsBuilder = NativeAdOptions.Builder()
            // Image URLs are not requested on their own, so the cover drawable read in buildAdView
            // is available.
            adOptionsBuilder.setReturnUrlsForImageAssets(false)
            adOptionsBuilder.setRequestMultipleImages(false)
            adOptionsBuilder.setAdChoicesPlacement(adChoicesPosition)
            adOptionsBuilder.setMediaAspectRatio(2)
            val videoBuilder = VideoOptions.Builder()
            // Whether video starts muted is decided by AdUtils for this context.
            videoBuilder.setStartMuted(AdUtils.isVideoMuted(activity))
            adOptionsBuilder.setVideoOptions(videoBuilder.build())
            builder.withNativeAdOptions(adOptionsBuilder.build())
            val adRequest = AdRequest.Builder()
            val coverSource = AdUtils.getConsentStatus(activity)
            if (coverSource == ConsentStatus.NON_PERSONALIZED) {
                // Only non-personalized consent was given, so request non-personalized ads.
                val extras = Bundle()
                extras.putString("npa", "1")
                adRequest.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
            }
            builder.build().loadAd(adRequest.build())
        } catch (e: Throwable) {
            unnamed.AdLogger.getInstance().logThrowable(activity, e)
        }
    }

    /**
     * Each native ad that arrives replaces nativeAd and is turned into a view right away. The
     * listener gets either onAdLoaded with the view or onAdLoadFailed when buildAdView returns
     * null.
     */
    private fun registerNativeCallback(activity: Activity, builder: AdLoader.Builder) {
        builder.forNativeAd(object : NativeAd.OnNativeAdLoadedListener {
            override fun onNativeAdLoaded(unifiedNativeAd: NativeAd) {
                nativeAd = unifiedNativeAd
                unnamed.AdLogger.getInstance().log(activity, tag + ":onNativeAdLoaded")
                val adView = buildAdView(activity, layoutId, nativeAd)

                if (adView != null) {
                    if (listener != null) {
                        listener!!.onAdLoaded(activity, adView)
                    }
                } else {
                    if (listener != null) {
                        listener!!.onAdLoadFailed(activity, AdError2("$tag:getAdView return null"))
                    }
                }

            }
        })
    }

    @Synchronized
    override fun destroy(activity: Activity?) {
        try {
            if (nativeAd != null) {
                nativeAd!!.destroy()
                nativeAd = null
            }
        } catch (t: Throwable) {
            unnamed.AdLogger.getInstance().logThrowable(activity, t)
        }
    }

    override fun getDescription(): String {
        return "$tag@${formatAdId(adId)}"
    }

    // Lets child image views keep the aspect ratio of their drawable
    private class AdjustBoundsListener : ViewGroup.OnHierarchyChangeListener {
        override fun onChildViewAdded(parent: View, child: View) {
            if (child is ImageView) {
                child.adjustViewBounds = true
            }
        }

        override fun onChildViewRemoved(parent: View, child: View) {}
    }

    /**
     * Media view whose height is always its measured width divided by aspectRatio.
     */
    private class AspectMediaView(
        private val aspectRatio: Float,
        activity: Activity?,
        context: Context?
    ) : MediaView(context) {
        /**
         * Example: a width of 1000 with aspectRatio 2 forces an exact height of 500. A ratio of 0
         * keeps the parent's height spec and avoids dividing by zero.
         */
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(
                widthMeasureSpec,
                if (aspectRatio == 0f) heightMeasureSpec else MeasureSpec.makeMeasureSpec(
                    (MeasureSpec.getSize(widthMeasureSpec) / aspectRatio).toInt(),
                    MeasureSpec.EXACTLY
                )
            )
        }
    }
}
