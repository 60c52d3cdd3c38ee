/*
 * Plays a frame animation in an ImageView by decoding frames one at a time on a single background
 * thread and handing each bitmap to a handler on the looper of the thread that built the player.
 * setActionFrames shows frame 0 at once and starts playback. Each FrameTask decodes the frame at
 * currentIndex, posts it delayed by the previous frame's duration and advances the index. Handling
 * that message swaps the bitmap and schedules the next task. setPaused clears pending messages and
 * tasks, while releaseAll shuts the executor down and drops the handler, so playback cannot resume
 * after release.
 */
package com.cytevex.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.ImageView
import com.zj.lib.zoe.DecryptingInputStream
import com.cylalor.workouthelper.vo.ActionAnimation
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicBoolean

class ImagePlayer(context: Context) : ActionPlayer2(context) {

    private var actionView: ActionPlayView? = null
    private var imageView: ImageView? = null

    /**
     * Index of the next frame to decode; it is written both by the worker in FrameTask and by the
     * caller in setActionFrames.
     */
    @Volatile
    private var currentIndex: Int = 0

    private var playing: Boolean = false

    private var handler: Handler? = FrameHandler(Looper.myLooper())
    private var executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Maps each submitted task to its Future so both can be cancelled; a task removes itself once
     * it has posted its frame.
     */
    private val tasks: ConcurrentHashMap<FrameTask, Future<*>> = ConcurrentHashMap()
    private var actionFrames: ActionAnimation = ActionAnimation(emptyList())

    /**
     * Clearing a task's running flag as well as interrupting its Future stops a task that has
     * already finished decoding from posting its frame.
     */
    private fun cancelTasks() {
        val iterator: MutableIterator<MutableMap.MutableEntry<FrameTask, Future<*>>> = tasks.iterator()
        while (iterator.hasNext()) {
            val entry: MutableMap.MutableEntry<FrameTask, Future<*>> = iterator.next()
            entry.key.cancel()
            entry.value.cancel(true)
        }
        tasks.clear()
    }

    private fun isValidBitmap(bitmap: Bitmap?): Boolean = bitmap != null && !bitmap.isRecycled

    /**
     * Returns null on any failure instead of throwing, and logs the outcome text on every call.
     */
    private fun decodeBitmap(imagePath: String): Bitmap? {
        var inputStream: InputStream? = null
        var result = ""
        return try {
            inputStream = openImageStream(context, imagePath)
            // The bytes pass through DecryptingInputStream before BitmapFactory reads them.
            BitmapFactory.decodeStream(DecryptingInputStream(inputStream))
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            result = "图片解密失败-OOM-" + e.javaClass + " " + e.message
            null
        } catch (e: IOException) {
            e.printStackTrace()
            result = "图片解密失败-IO-" + e.javaClass + " " + e.message
            null
        } catch (e: Exception) {
            e.printStackTrace()
            result = "图片解密失败-" + e.javaClass + " " + e.message
            null
        } finally {
            try {
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            Log.e("ImagePlayer", "loadBitmap: $result")
        }
    }

    /**
     * Does nothing once releaseAll has shut the executor down.
     */
    private fun scheduleTask() {
        if (!executor.isShutdown) {
            val frameTask: FrameTask = FrameTask()
            tasks[frameTask] = executor.submit(frameTask)
        }
    }

    /**
     * The old bitmap is detached from the view before it is recycled, so the view never draws a
     * recycled bitmap; passing null only clears and recycles.
     */
    private fun updateImage(bitmap: Bitmap?) {
        var bitmapToRecycle: Bitmap? = null
        val drawable: Drawable? = imageView?.drawable
        if (drawable != null) {
            if ((drawable as BitmapDrawable).bitmap != null && !drawable.bitmap.isRecycled) {
                bitmapToRecycle = drawable.bitmap
                imageView?.setImageBitmap(null)
            }
        }
        if (isValidBitmap(bitmap)) {
            imageView?.setImageBitmap(bitmap)
        }
        bitmapToRecycle?.takeIf { !it.isRecycled }?.recycle()
    }

    /**
     * Stops playback, shuts down the loader and clears the image.
     *
     * @param removeView true to also remove all views from the image view's parent
     */
    fun releaseAll(removeView: Boolean) {
        playing = false
        setPaused(true)
        handler?.removeCallbacksAndMessages(null)
        // With the handler gone, a task still running can no longer post a frame.
        handler = null
        if (!executor.isShutdown) {
            executor.shutdownNow()
        }
        updateImage(null)
        if (removeView) {
            val parent: ViewParent? = imageView?.parent
            if (parent != null) {
                try {
                    (parent as ViewGroup).removeAllViews()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Runs after shutdownNow so that no task submitted in between is left in the map.
        cancelTasks()
    }

    override fun release() {
        releaseAll(true)
    }

    /**
     * Must run before frames are set, because updateImage does nothing while imageView is null.
     */
    override fun attach(actionPlayView: ActionPlayView) {
        actionView = actionPlayView
        imageView = ImageView(context)
        actionView?.addView(imageView)
        imageView?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        imageView?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun isPlaying(): Boolean = playing

    override fun pause() {
        setPaused(true)
    }

    /**
     * Example with 3 frames: frame 0 is decoded and shown here, the index becomes 1, and the first
     * task decodes frame 1 and posts it after frame 0's duration.
     */
    override fun setActionFrames(actionFrames: ActionAnimation?) {
        if (actionFrames == null) {
            return
        }
        this.actionFrames = actionFrames
        currentIndex = 0
        try {
            val bitmap: Bitmap? = decodeBitmap(this.actionFrames.getFrame(currentIndex).url)
            if (bitmap != null) {
                updateImage(bitmap)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        currentIndex++
        setPaused(false)
    }

    override fun restart() {
        setActionFrames(actionFrames)
        setPaused(false)
    }

    @Throws(IOException::class)
    fun openImageStream(context: Context, imagePath: String): InputStream {
        return if (ActionPlayer2.isAssetPath(imagePath)) {
            context.assets.open(ActionPlayer2.assetPath(imagePath))
        } else {
            FileInputStream(imagePath)
        }
    }

    /**
     * Even unpausing first clears any queued frame and any running task, so at most one decode
     * chain is active, resuming from currentIndex.
     */
    fun setPaused(pause: Boolean) {
        val state = "setPaused=$pause"
        handler?.removeMessages(0)
        cancelTasks()
        if (!pause) {
            playing = true
            scheduleTask()
        } else {
            playing = false
        }
    }

    /**
     * Applying a frame is what schedules the next decode, so decoding of frame n+1 starts only
     * once frame n is on screen.
     */
    private inner class FrameHandler(looper: Looper?) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 0) {
                updateImage(msg.obj as Bitmap)
                scheduleTask()
            } else {
                super.handleMessage(msg)
            }
        }
    }

    private inner class FrameTask : Runnable {
        private val running: AtomicBoolean = AtomicBoolean(true)

        fun cancel() {
            running.set(false)
        }

        override fun run() {
            var msg: Message
            if (running.get()) {
                // Wraps to the first frame after the last one.
                if (currentIndex >= actionFrames.frameCount) {
                    currentIndex = 0
                }
                // A single-frame animation keeps the frame shown by setActionFrames, and the task
                // only removes itself.
                if (actionFrames.frameCount > 1) {
                    val bitmap: Bitmap? = decodeBitmap(actionFrames.getFrame(currentIndex).url)
                    // Drops the frame if the task was cancelled while decoding.
                    if (bitmap == null || !running.get()) {
                        return
                    }
                    // Example with 3 frames: at index 0 the delay uses frame 2's duration, the
                    // last frame shown before wrapping, and at index 2 it uses frame 1's.
                    msg = Message.obtain()
                    msg.what = 0
                    msg.obj = bitmap
                    // Keeps at most one decoded frame queued.
                    handler?.removeMessages(0)
                    // the new frame is shown after the duration of the previous frame
                    handler?.sendMessageDelayed(msg, actionFrames.getFrame((if (currentIndex == 0) actionFrames.frameCount else currentIndex) - 1).duration.toLong())
                    currentIndex++
                }
                tasks.remove(this)
            }
        }
    }

}
