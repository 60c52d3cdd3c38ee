/*
 * A frame layout that hosts an action animation by forwarding each control call to an attached
 * player. With no player, commands do nothing, and queries return 0, 0L or false. Setting player
 * links that player back to this view. A styled attribute controls the 2D watermark and defaults
 * to true. play with frames loads them and then starts, and resume does the same as restart.
 */
package com.cytevex.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.cylalor.workouthelper.vo.ActionFrames
import com.cytevex.widget.ActionPlayer2 as ActionPlayer
import widgetres.StyleableIds

class ActionPlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
)
    : FrameLayout(context, attrs, defStyle) {
    /**
     * The setter tells the new player which view it plays in. The previous player is not released
     * here.
     */
    var player: ActionPlayer? = null
        set(value) {
            field = value
            value?.setPlayView(this)
        }

    fun pause() {
        player?.pause()
    }

    fun isPlaying(): Boolean = player?.isPlaying() ?: false

    fun play() {
        player?.play()
    }

    fun setActionFrames(actionFrames: ActionFrames?) {
        // Null frames are ignored, so the player keeps whatever frames it had.
        if (actionFrames != null) player?.setActionFrames(actionFrames)
    }

    fun release() {
        player?.release()
    }

    fun getCurrentPosition(): Int = player?.getCurrentPosition() ?: 0

    fun getDuration(): Long = player?.getDuration() ?: 0L

    fun setPlayGender(male: Boolean) {
        player?.setPlayGender(male)
    }

    fun setPlaySpeed(playSpeed: Float) {
        player?.setPlaySpeed(playSpeed)
    }

    /**
     * Read once at construction from the layout attributes; later changes only update the field.
     */
    var show2DWatermark: Boolean =
        context.obtainStyledAttributes(
            attrs,
            StyleableIds.styleables
        ).let {
            val value = it.getBoolean(
                StyleableIds.show2DWatermark, true
            )
            // The TypedArray is recycled only after the value is copied out, since it must not be
            // used once recycled.
            it.recycle()
            value
        }

    /** Plays again after a pause (the intro list resumes its previews this way). */
    fun restart() {
        player?.restart()
    }

    /** Goes on after a pause (as restart). */
    fun resume() {
        restart()
    }

    /** Shows these frames and plays them. */
    fun play(actionFrames: ActionFrames?) {
        // Frames are set before playing so playback starts on them; with null, the player plays
        // its earlier frames.
        setActionFrames(actionFrames)
        play()
    }
}
