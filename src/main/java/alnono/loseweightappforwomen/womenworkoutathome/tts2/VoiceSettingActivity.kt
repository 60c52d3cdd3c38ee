/*
 * Settings screen that lets the user choose between the system TTS engine and a downloadable human
 * voice, and downloads that voice's data when needed. refresh() decides which choices are shown,
 * checks in a coroutine whether the voice data is complete, sets downloadStatus and wires the two
 * row click handlers. startDownload() moves downloadStatus from DOWNLOADING to DATA_COMPLETE or
 * ERROR through listener callbacks, and updateHumanView() turns the current status into the human
 * row's icon. prepareHumanSetting links a tap on the human row to the later download success, and
 * onBack() shows a confirm dialog instead of leaving while a download runs.
 */
package alnono.loseweightappforwomen.womenworkoutathome.tts2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.zcy.pudding.TopToast
import com.zj.lib.setting.view.ContainerView
import com.zj.lib.tts.TtsManager as TtsHelper

import kotlinx.coroutines.launch

import lib.setting.base.activity.BaseSettingActivity
import lib.setting.base.config.FeatureConfig
import lib.setting.utils.locale.RtlUtils
import lib.toolbar.widget.base.callback.ToolbarCallback
import lib.workout.common.download.DownloadHelper
import lib.workout.common.download.listener.DownloadListener
import lib.workout.common.ui.statusbar.fitStatusBar
import lib.workout.common.ui.statusbar.setupStatusBar

import lib.logger.core.AppLogger

import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.dialog.AppAlertDialogBuilder
import alnono.loseweightappforwomen.womenworkoutathome.presenters.VoicePresenter

import lib.common.event.EventLogger

class VoiceSettingActivity : BaseSettingActivity(), ToolbarCallback {

    companion object {
        /**
         * Adds the tag_from extra, so onCreate opens the engine chooser straight away on a first
         * launch.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, VoiceSettingActivity::class.java)
                .putExtra("tag_from", "tag_select_tts"))
        }
    }

    /**
     * UN_SET lasts until refresh's data check finishes; updateHumanView leaves the icon untouched
     * in that state.
     */
    enum class DownloadStatus {
        UN_SET, NEED_DOWNLOAD, DOWNLOADING, DATA_COMPLETE, ERROR
    }

    /**
     * Read once from the launching intent; null when the activity was started without the extra.
     */
    private val tagFrom: String? by lazy {
        intent.getStringExtra("tag_from")
    }
    private var presenter: VoicePresenter? = null
    /**
     * Bound to the main looper, so setDownloadProgress touches the view on the main thread
     * whichever thread the listener calls from.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    // 是否准备切换到原声
    private var prepareHumanSetting: Boolean = false
    /**
     * Written by refresh and the download callbacks; startDownload reads it to skip a second
     * download and onBack reads it to keep the screen open.
     */
    private var downloadStatus: DownloadStatus = DownloadStatus.UN_SET

    /**
     * Returns a drawable id, not a string: true gives the selected icon and false the unchecked
     * one.
     */
    private fun getStatusReString(selected: Boolean): Int {
        return if (selected) {
            R.drawable.ic_icon_select
        } else {
            R.drawable.ic_icon_unchecked
        }
    }

    /**
     * selected matters only in DATA_COMPLETE; for example NEED_DOWNLOAD shows the download icon
     * and ERROR the reload icon whatever is passed.
     */
    private fun updateHumanView(selected: Boolean? = null) {
        when (downloadStatus) {
            DownloadStatus.DOWNLOADING -> {
                findViewById<ImageView>(R.id.iv_human_voice_check).visibility = View.GONE
            }
            DownloadStatus.UN_SET -> {
            }
            DownloadStatus.ERROR -> {
                findViewById<ImageView>(R.id.iv_human_voice_check).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_human_voice_check).setImageResource(R.drawable.icon_reload)
            }
            DownloadStatus.DATA_COMPLETE -> {
                findViewById<ImageView>(R.id.iv_human_voice_check).visibility = View.VISIBLE
                // With no argument, as startDownload and onError call it, the saved setting
                // decides the check mark.
                var isSelected = selected
                if (isSelected == null) {
                    isSelected = TtsSetting.isHumanVoiceSelected()
                }
                findViewById<ImageView>(R.id.iv_human_voice_check).setImageResource(getStatusReString(isSelected == true))
            }
            DownloadStatus.NEED_DOWNLOAD -> {
                findViewById<ImageView>(R.id.iv_human_voice_check).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_human_voice_check).setImageResource(R.drawable.ic_icon_download)
            }
        }
    }

    /**
     * Registers a pending action on the shared TtsHelper instance that speaks a test line;
     * showTestResult clears it again right after speaking.
     */
    private fun showTtsEngineSetting() {

        EventLogger.logEvent(this, "VoiceSetting-点击切换TTS引擎", "")
        // 显示TTS引擎切换
        TtsHelper.getInstance(this)
                .showEngineChooser(this)
        val self = this

        TtsHelper.getInstance(this).pendingAction = TtsHelper.PendingAction {
            showTestResult(self)
        }
    }

    private fun showTestResult(ttsSettingActivity: VoiceSettingActivity) {
        TtsHelper.getInstance(ttsSettingActivity).speak(ttsSettingActivity.getString(R.string.test_result_tip))
        TtsHelper.getInstance(ttsSettingActivity).pendingAction = null
    }

    /**
     * true means the human voice is chosen: the engine icon shows unchecked and the engine options
     * container is hidden.
     */
    private fun switchTts(selected: Boolean) {
        updateHumanView(selected)
        findViewById<ImageView>(R.id.iv_tts_engine).setImageResource(getStatusReString(!selected))
        findViewById<View>(R.id.tts1_container).visibility = if (!selected) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun refresh() {
        // The "C" argument is passed through unchanged; the same call is made when the engine row
        // is tapped.
        if (TtsSetting.shouldResetVoice()) {
            TtsSetting.setHumanVoiceSelected(false, "C")
        }
        // The human voice choice needs both the downloader to be available and the feature flag to
        // be on; otherwise only the engine options stay visible.
        val enableSwitch = TtsDownloader.isAvailable(this) && FeatureConfig.isTts2Enabled()
        findViewById<View>(R.id.group_tts2_choice).visibility = if (enableSwitch) {
            View.VISIBLE
        } else {
            View.GONE
        }
        findViewById<ImageView>(R.id.iv_human_voice_check).visibility = if (enableSwitch) {
            View.VISIBLE
        } else {
            View.GONE
        }
        if (!enableSwitch) {
            findViewById<DownloadProgressBar>(R.id.round_progress).visibility = View.GONE
            findViewById<View>(R.id.tts1_container).visibility = View.VISIBLE
        }

        var selected = TtsSetting.isHumanVoiceSelected()
        val self = this

        // Runs on lifecycleScope, so the check and the listener setup are dropped if the activity
        // is destroyed first.
        lifecycleScope.launch {
            try {
                if (!selected) {
                    findViewById<View>(R.id.tts1_container).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_tts_engine).setImageResource(getStatusReString(true))
                }

                findViewById<View>(R.id.progress_checking).visibility = View.VISIBLE

                // If the data is missing while the human voice is saved as selected, that setting
                // is cleared and the local flag flips, so switchTts below marks the engine as
                // chosen.
                downloadStatus = if (TtsDownloader.isDataComplete(self)) {
                    DownloadStatus.DATA_COMPLETE
                } else {
                    if (selected) {
                        TtsSetting.setHumanVoiceSelected(false)
                        selected = false
                    }
                    DownloadStatus.NEED_DOWNLOAD
                }
                findViewById<View>(R.id.progress_checking).visibility = View.GONE

                // 配置根据是否有下载显示相应的状态
                switchTts(selected)

                // 原声状态
                findViewById<View>(R.id.rv_human).setOnClickListener { view ->
                    if (downloadStatus != DownloadStatus.DATA_COMPLETE) {
                        // The tap is remembered so that onSuccess selects the human voice once the
                        // data arrives.
                        prepareHumanSetting = true
                        startDownload()
                    } else {
                        TtsSetting.setHumanVoiceSelected(true)
                        switchTts(true)
                    }
                }

                // 切换TTS引擎
                findViewById<View>(R.id.rv_tts_engine).setOnClickListener { view ->
                    if (prepareHumanSetting) {
                        // Drops a pending human selection; a running download still finishes, but
                        // onSuccess then calls switchTts(false).
                        prepareHumanSetting = false
                    }
                    TtsSetting.setHumanVoiceSelected(false, "C")
                    findViewById<ImageView>(R.id.iv_human_voice_check).setImageResource(getStatusReString(false))
                    findViewById<ImageView>(R.id.iv_tts_engine).setImageResource(getStatusReString(true))
                    findViewById<View>(R.id.tts1_container).visibility = View.VISIBLE
                    switchTts(false)
                }

            } catch (e: Throwable) {
                // Any failure is only logged, which can leave the row listeners unset for this
                // screen.
                AppLogger.error(e.message, e)
            }
        }
    }

    /**
     * Dismiss closes only the dialog and the download continues; cancel stops DownloadHelper and
     * then finishes the activity.
     */
    private fun showCancelDownloadDialog() {
        val builder = AppAlertDialogBuilder(this)
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_tts2_downloading, null)
        builder.setView(view)
        val dialog = builder.create()
        view.findViewById<TextView>(R.id.tv_dismiss).setOnClickListener {
            try {
                dialog.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val self = this
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            try {
                dialog.dismiss()
                DownloadHelper.cancel()
                self.finish()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        try {
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun startDownload() {
        val self = this
        // Without download permission it asks for it with request code 0x01 and starts nothing.
        if (!TtsDownloader.canDownload(this)) {
            PermissionHelper.request(self, 0x01)
            return
        }
        // Repeated taps during a download are ignored.
        if (downloadStatus == DownloadStatus.DOWNLOADING) {
            return
        }

        findViewById<DownloadProgressBar>(R.id.round_progress).visibility = View.VISIBLE
        // Starts at 1 so the ring shows some progress before the first callback arrives.
        findViewById<DownloadProgressBar>(R.id.round_progress).setProgress(1)

        downloadStatus = DownloadStatus.DOWNLOADING
        updateHumanView()
        TtsDownloader.download(this, object : DownloadListener {
            override fun onProgress(id: Long, fbUrl: String, fileName: String, curSize: Int, totalSize: Int) {
                try {
                    if (totalSize != 0) {
                        // Computed in Long so curSize * 100 cannot overflow Int on large files;
                        // for example 512 of 2048 gives 25, and 5 of 2048 gives 0, raised to 1. A
                        // total of 0 is skipped to avoid dividing by zero.
                        setDownloadProgress(Math.max((curSize.toLong() * 100 / totalSize).toInt(), 1))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Setting ERROR makes updateHumanView show the reload icon; because the status is no
            // longer DATA_COMPLETE, a later tap on the human row starts the download again.
            override fun onError(id: Long, msg: String?) {
                try {
                    findViewById<ImageView>(R.id.iv_human_voice_check).visibility = View.GONE
                    downloadStatus = DownloadStatus.ERROR
                    findViewById<DownloadProgressBar>(R.id.round_progress).visibility = View.GONE
                    updateHumanView()
                    TopToast.showError(self, self.getString(R.string.tts2_download_failed_setting))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onSuccess(id: Long) {
                try {
                    // 下载完成
                    downloadStatus = DownloadStatus.DATA_COMPLETE

                    if (self.isDestroyed || self.isFinishing) {
                        // 此时页面已经销毁
                        return
                    }
                    if (prepareHumanSetting) {
                        TtsSetting.setHumanVoiceSelected(true)
                        switchTts(true)
                    } else {
                        switchTts(false)
                    }

                    findViewById<DownloadProgressBar>(R.id.round_progress).visibility = View.GONE
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    private fun setDownloadProgress(progress: Int) {
        handler.post {
            try {
                findViewById<DownloadProgressBar>(R.id.round_progress).setProgress(progress)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun getSettingContainer(): ContainerView {
        return findViewById(R.id.setting_container)
    }

    /**
     * Chooses the right-to-left layout when the current locale needs it.
     */
    override val layoutId: Int
        get() = if (RtlUtils.isRtl(this)) R.layout.activity_voice_setting_rtl else R.layout.activity_voice_setting

    override fun initPresenter() {
        this.presenter = VoicePresenter(this)
        // The presenter must exist before its items are set, and render() runs only after the
        // header, text and background colors are applied.
        getSettingContainer().setData(presenter!!.getSettingItems(), null)
        getSettingContainer().setHeaderColor(R.color.colorAccent)
        getSettingContainer().setRightTextColor(R.color.colorAccent)
        getSettingContainer().setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        getSettingContainer().render()
    }

    override fun initToolbar() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Clears the outline provider so the toolbar casts no shadow on API 21 and above.
            findViewById<View>(R.id.toolbar_layout).outlineProvider = null
        }

        supportActionBar!!.title = getString(R.string.tts_option)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        setupStatusBar(this, true)
        findViewById<View>(R.id.container_app).fitStatusBar()
    }

    override fun onStateChanged(checked: Boolean) {}

    override fun onBack() {
        if (downloadStatus == DownloadStatus.DOWNLOADING) {
            // 下载的时候不退
            showCancelDownloadDialog()
        } else {
            finish()
        }
    }

    /**
     * Every result goes to TtsHelper first; only request 1211 is handled here, where result 300
     * starts the download and any other result returns to the engine choice.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        TtsHelper.getInstance(this)
                .onEngineResult(this, requestCode, resultCode, data)
        if (requestCode == 1211) {
            if (resultCode == 300) {
                startDownload()
            } else {
                switchTts(false)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped when the activity is recreated from saved state, so the engine chooser opens
        // only on the first creation; refresh still runs every time.
        if (savedInstanceState == null) {
            if (tagFrom == "tag_select_tts") {
                showTtsEngineSetting()
            }
        }
        refresh()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home arrow is handled as a back press.
        if (item.itemId == android.R.id.home) {
            // 处理toolbar后退按钮
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
