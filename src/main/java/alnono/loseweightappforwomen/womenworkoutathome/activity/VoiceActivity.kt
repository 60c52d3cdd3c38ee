/*
 * Shows a voice settings list whose items come from VoicePresenter, and passes each activity
 * result to TtsManager. When the launching intent carries tag_select_tts set to true, onCreate
 * opens the TTS engine chooser at once and installs a one-time pending action that speaks a test
 * phrase. The selectTts flag is cleared after launching the chooser and is saved with the instance
 * state, so a recreated activity does not open the chooser again.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import com.zj.lib.setting.base.ITtsActivity
import com.zj.lib.setting.view.ContainerView
import com.zj.lib.tts.TtsManager
import com.cylalor.thirtydaylib.base.BaseActivity
import com.obrobex.firebase_analytics.AppEvents
import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.presenters.VoicePresenter
import alnono.loseweightappforwomen.womenworkoutathome.utils.setTransparentStatusBar
import unnamed.setLightMode

class VoiceActivity : BaseActivity(), ITtsActivity {

    private lateinit var presenter: VoicePresenter
    private var selectTts = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // TtsManager sees every result with its request code before super does.
        TtsManager.getInstance(this).onEngineResult(this, requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }



    /**
     * Looked up again on each access; initView reads it several times through the settingContainer
     * property.
     */
    override fun getSettingContainer(): ContainerView
            = findViewById(R.id.setting_container)

    override fun onToggleChanged(show: Boolean) {
    }

    override fun bindViews() {

    }

    override fun getLayoutId() =
            R.layout.activity_voice

    override fun getScreenName() =
            VoiceActivity::class.java.simpleName

    override fun initView() {
        // lateinit, so touching presenter before initView throws
        // UninitializedPropertyAccessException.
        presenter = VoicePresenter(this)
        settingContainer.setData(presenter.getSettingItems(), null)
        settingContainer.setHeaderColor(R.color.cl_4b4b4b)
        settingContainer.setRightTextColor(R.color.cl_4b4b4b)
        settingContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        settingContainer.render()
    }

    override fun setupToolbar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById<View>(R.id.toolbar_layout).outlineProvider = null
        }
        setLightMode()

        supportActionBar?.setTitle(getString(R.string.voice_setting))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Returning true keeps the home click away from super.
                onBackPressed()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    private fun readTtsSelection(intent: Intent?) {
        // A null intent leaves selectTts at its current value.
        intent ?: return
        selectTts = intent.getBooleanExtra("tag_select_tts", false)
    }

    private fun switchTts() {
        AppEvents.logUb(this, "Setting-点击切换TTS引擎")
        TtsManager.getInstance(this).showEngineChooser(this)
        val appContext = applicationContext
        // runs once after the engine switch, then clears itself
        TtsManager.getInstance(this).pendingAction = object : TtsManager.PendingAction {
            override fun execute2() {
                TtsManager.getInstance(appContext).speak(getString(R.string.test_speech))
                TtsManager.getInstance(appContext).pendingAction = null
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLightMode()
        setTransparentStatusBar(true)
        readTtsSelection(intent)
        // Saved state overrides the intent. After a switch selectTts has been reset and saved as
        // false, so on recreation the chooser stays closed even though the intent still carries
        // true.
        if (savedInstanceState != null) {
            selectTts = savedInstanceState.getBoolean("isSelectTTS")
        }
        if (selectTts) {
            switchTts()
            selectTts = false
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Key must match the one read back in onCreate.
        outState.putBoolean("isSelectTTS", selectTts)
        super.onSaveInstanceState(outState)
    }

    companion object {
        /**
         * Starts without tag_select_tts, so the engine chooser does not open automatically.
         */
        fun start(context: Activity) {
            context.startActivity(Intent(context, VoiceActivity::class.java))
        }
    }
}
