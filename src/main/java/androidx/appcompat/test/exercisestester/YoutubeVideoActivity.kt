/*
 * Plays an exercise video on a test screen. The action id and video URL come from the launching
 * intent, and a player helper built lazily from them is attached to the video container in
 * onCreate and released in onDestroy. The URL is also shown as text, and the toolbar up arrow acts
 * as back.
 */
package androidx.appcompat.test.exercisestester

import android.os.Bundle
import android.view.MenuItem
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import unnamed.ActionVideoPlayer as YoutubeVideoUtil
import alnono.loseweightappforwomen.womenworkoutathome.R

class YoutubeVideoActivity : AppCompatActivity() {
    private val actionId by lazy { intent.getIntExtra("action_id", 0) }
    private val videoUrl by lazy { intent.getStringExtra("video_url") }
    /**
     * Created on first use in onCreate, once the intent extras can be read. A missing action id
     * gives 0 and a missing URL gives null.
     */
    private val youtubeVideoUtil by lazy { YoutubeVideoUtil(this, actionId, videoUrl, "") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.title = "Exercise video"

        setContentView(R.layout.activity_youtube_video)
        youtubeVideoUtil.show(
            findViewById<FrameLayout>(R.id.video_container),
            PlayerCallback()
        )
        findViewById<TextView>(R.id.video_url_tv).text = videoUrl
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player set up by show in onCreate.
        youtubeVideoUtil.release()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    // Playback events are not handled on this test screen
    class PlayerCallback : YoutubeVideoUtil.VideoPlayerListener {
        override fun onPlay() {
        }

        override fun onVideoError() {
        }
    }
}
