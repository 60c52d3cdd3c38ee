/*
 * Plays an ActionAnimation frame by frame in an ImageView, decoding bitmaps on one background
 * thread and showing them on the thread that built the player. Unpausing submits a FrameTask. That
 * task loads the bitmap at frameIndex, advances the index, and posts the bitmap to FrameHandler,
 * delayed by the duration of the previous frame. The handler shows the bitmap and submits the next
 * task, so the loop continues until it is paused or released. The tasks map lets a pause cancel
 * work in flight, and the lifecycle callbacks pause, resume and release the player along with its
 * owner.
 */
package com.cylalor.workouthelper.widget;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.zj.lib.zoe.DecryptingInputStream;
import com.cylalor.workouthelper.WorkoutHelper;
import com.cylalor.workouthelper.vo.ActionAnimation;
import com.cylalor.workouthelper.vo.ActionFrame;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

public class ActionPlayer implements LifecycleObserver {

    private ActionAnimation actionFrames;

    private ImageView imageView;
    private volatile Context context;
    /**
     * Index of the next frame to load. It is written by startPlayback on the caller's thread and
     * by FrameTask on the executor thread.
     */
    private volatile int frameIndex = 0;
    private boolean paused = false;
    /**
     * The single thread keeps frame loads in order, one at a time. releaseResources sets this
     * field to null, after which submitFrameTask schedules nothing.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private ConcurrentHashMap<FrameTask, Future<?>> tasks = new ConcurrentHashMap<>();//任务缓冲池
    private Handler handler;
    private String logTag;

    public ActionPlayer(Context context, ImageView actionView, ActionAnimation actionAnimation) {
        this.context = context;
        this.imageView = actionView;
        this.actionFrames = actionAnimation;
        // Messages go to the looper of the constructing thread, so showBitmap runs there.
        this.handler = new FrameHandler(Looper.myLooper());
        this.logTag = "";
    }

    /**
     * Marks each task as stopped, so that a task still decoding skips posting its bitmap. Then it
     * cancels each future with interrupt and empties the map.
     */
    private void cancelTasks() {
        if (tasks != null) {
            for (Map.Entry<FrameTask, Future<?>> entry : tasks.entrySet()) {
                entry.getKey().cancel();
                entry.getValue().cancel(true);
            }
            tasks.clear();
        }
    }

    public static String getCachePath(Context context) {
        File process = new File(context.getCacheDir().getAbsolutePath() + "/LoseWeight/");
        return process.getAbsolutePath();
    }

    public static String getExternalPath(Context context) {
        try {
            File process = new File(Environment.getExternalStorageDirectory() + "/LoseWeight/");
            return process.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private boolean isValidBitmap(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    /**
     * Returns null if the context has been cleared by release, or if opening or decoding fails,
     * including on OutOfMemoryError. The stream is closed in every case.
     */
    private Bitmap loadBitmap(String imagePath) {
        InputStream inputStream = null;
        Bitmap bm = null;
        try {
            if (context == null) {
                return null;
            }
            // A path containing ".ext" names a file: the marker is removed and the file is looked
            // up under the data folders. For example, "a.ext" reads <external>/LoseWeight/data/a
            // when write permission is granted and that file exists, and otherwise reads
            // <cache>/LoseWeight/data/a. Paths without the marker are opened through
            // WorkoutHelper.
            if (imagePath.contains(".ext")) {
                File imageFile;
                imagePath = imagePath.replace(".ext", "");
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    imageFile = new File(getExternalPath(context) + "/data/" + imagePath);
                    if (!imageFile.exists()) {
                        imageFile = new File(getCachePath(context) + "/data/" + imagePath);
                    }
                } else {
                    imageFile = new File(getCachePath(context) + "/data/" + imagePath);
                }
                inputStream = new FileInputStream(imageFile);
            } else {
                inputStream = WorkoutHelper.getInstance().openStream(context, imagePath);
            }
            // Both kinds of source are wrapped in DecryptingInputStream before BitmapFactory
            // decodes them. A null result from decodeStream is returned as it is.
            bm = BitmapFactory.decodeStream(new DecryptingInputStream(inputStream));
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            String logStr = "图片解密失败-OOM-" + e.getClass() + " " + e.getMessage();
        } catch (IOException e) {
            e.printStackTrace();
            String logStr = "图片解密失败-IO-" + e.getClass() + " " + e.getMessage();
        } catch (Exception e) {
            String logStr = "图片解密失败-ERROR-" + e.getClass() + " " + e.getMessage();
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bm;
    }

    private void submitFrameTask() {
        if (executor != null && !executor.isShutdown()) {
            FrameTask task = new FrameTask();
            Future<?> future = executor.submit(task);
            // The task is recorded here so that cancelTasks can stop it.
            tasks.put(task, future);
        }
    }

    public void setPaused(boolean pause) {

        String logStr = "setPaused=" + pause;

        // Dropping the pending what=0 messages stops a frame that was loaded before the pause from
        // being shown after it.
        if (handler != null) {
            handler.removeMessages(0);
        }
        cancelTasks();

        if (!pause) {
            paused = false;
            // Resuming starts one task from the current frameIndex, so playback continues where it
            // stopped rather than from frame 0.
            submitFrameTask();
        } else {
            paused = true;
        }
    }

    /**
     * The old bitmap is detached from the view before it is recycled, so the view never draws a
     * recycled bitmap. A null or recycled bm just leaves the view empty. The view's current
     * drawable is expected to be a BitmapDrawable.
     */
    private void showBitmap(Bitmap bm) {
        if (imageView != null) {
            Bitmap tempBitmap = null;
            if (imageView.getDrawable() != null && ((BitmapDrawable) imageView.getDrawable()).getBitmap() != null
                    && !((BitmapDrawable) imageView.getDrawable()).getBitmap().isRecycled()) {
                tempBitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                imageView.setImageBitmap(null);
            }

            if (isValidBitmap(bm)) {
                imageView.setImageBitmap(bm);
            }

            if (tempBitmap != null && !tempBitmap.isRecycled()) {
                tempBitmap.recycle();
            }
        }
    }

    public void release() {
        releaseResources(true);
    }

    /**
     * 释放资源
     *
     * @param removeViews 是否移除imageView
     */
    public void releaseResources(boolean removeViews) {

        // setPaused(true) drops pending frames and cancels tasks before the handler and executor
        // are torn down.
        paused = false;

        setPaused(true);

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (executor != null && !executor.isShutdown()) {
            executor.shutdownNow();
            executor = null;
        }
        synchronized (this) {
            context = null;
        }
        showBitmap(null);
        if (removeViews && this.imageView != null && imageView.getParent() != null) {
            try {
                ((ViewGroup) imageView.getParent()).removeAllViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        imageView = null;
        cancelTasks();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        release();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void pause() {
        setPaused(true);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void resume() {
        setPaused(false);
    }

    public boolean isPaused() {
        return paused;
    }

    /** Shows the animation again from its first frame (the pools list calls it before resuming). */
    public void refresh() {
        startPlayback();
    }

    /**
     * Shows frame 0 at once on the calling thread and leaves frameIndex at 1, so the next
     * FrameTask loads frame 1. A failure to load or show is printed, and the index still advances.
     */
    public void startPlayback() {
        frameIndex = 0;
        try {
            final ActionFrame frame = actionFrames.getFrame(frameIndex);
            final Bitmap bitmap = loadBitmap(frame.getImageName());
            showBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ++frameIndex;
    }

    private class FrameHandler extends Handler {

        FrameHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            String logStr = "--message--" + logTag;

            Bitmap bm;
            // A what 0 message carries a loaded frame in obj, which is null if loading failed. The
            // next load is chained only after this frame is on screen.
            if (msg.what == 0) {
                bm = (Bitmap) msg.obj;

                showBitmap(bm);

                submitFrameTask();
            } else {
                super.handleMessage(msg);
            }
        }
    }

    private class FrameTask implements Runnable {
        private AtomicBoolean running = new AtomicBoolean(true);

        public void cancel() {
            running.set(false);
        }

        @Override
        public void run() {
            if (running.get()) {
                // Wraps back to the first frame once the index passes the last one. For example,
                // with 4 frames an index of 4 becomes 0.
                if (frameIndex >= actionFrames.getFrameCount()) {
                    frameIndex = 0;
                }

                // A null handler means the player was released, so nothing is loaded or posted.
                if (actionFrames.isAnimated() && handler != null) {
                    Bitmap bitmap = loadBitmap(actionFrames.getFrame(frameIndex).getImageName());
                    // Checked again because cancelTasks may run while the bitmap is loading. A
                    // cancelled task then posts nothing.
                    if (!running.get()) {
                        return;
                    }

                    Message message = Message.obtain();
                    message.what = 0;
                    message.obj = bitmap;
                    handler.removeMessages(0);
                    // the delay is the duration of the frame shown before this one
                    int dFrame = frameIndex == 0 ? actionFrames.getFrameCount() - 1 : frameIndex - 1;
                    // Example with 3 frames: loading frame 0 waits for frame 2's duration, frame 1
                    // waits for frame 0's, and frame 2 waits for frame 1's.
                    handler.sendMessageDelayed(message, actionFrames.getFrame(dFrame).getDuration());
                    ++frameIndex;
                }
                // A task cancelled before it started skips this line, and its entry stays until
                // cancelTasks clears the map.
                tasks.remove(this);
            }
        }
    }

}
