package lib.base.core.water

import android.content.Context
import android.widget.FrameLayout

/**
 * The app's ads inside the water plan (the water plan's WaterPlanView): preload when the tracker
 * opens, a full-screen ad on leaving, a loaded ad after the reminder pop-up, a banner in the
 * pop-up, and release when the screen goes.
 */
interface OnAdHandler {
    fun loadParticularAd(context: Context)

    fun showBottomParticularAd(
        context: Context,
        callback: (Boolean) -> Unit,
        closeCallback: () -> Unit,
        isAction: Boolean
    )

    fun showLoadedAd(context: Context)

    fun releaseAd(context: Context)

    fun showBottomExitAd(context: Context, container: FrameLayout)
}
