/*
 * Builds the voice settings group for a settings screen. Each row property makes a new
 * NormalRowDescriptor with an icon, a title and a click listener. The listener logs an analytics
 * click and then hands off to TtsManager or starts another activity. getSettingItems wraps the one
 * group from createGroupDescriptor, whose add order sets the row order. The container and its
 * context are taken from the SettingView once and shared by every listener; the language row also
 * uses the container to redraw itself after a choice.
 */
package alnono.loseweightappforwomen.womenworkoutathome.presenters

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Process
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.zj.lib.setting.base.RowDescriptor as BaseDescriptor
import com.zj.lib.setting.base.OnRowClickListener
import com.zj.lib.setting.base.SettingView
import com.zj.lib.setting.view.ContainerView
import com.zj.lib.setting.view.GroupBuilder
import com.zj.lib.setting.view.NormalRowDescriptor
import com.zj.lib.tts.TtsManager
import com.obrobex.firebase_analytics.AppEvents
import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.activity.SelectTTSActivity
import java.util.Locale

class VoicePresenter(private val settingView: SettingView) : LifecycleObserver {

    /**
     * Both fields are read once at construction. Every listener captures this context, and the
     * engine-switch row casts it to Activity, so the container's context must be an Activity.
     */
    private val containerView: ContainerView = settingView.containerView
    private val context: Context = containerView.context

    /**
     * Each read of this property builds a new row, so no row object is shared between reads. This
     * row opens the system TTS settings and, unlike the others, shows no arrow.
     */
    protected val systemTtsItem: BaseDescriptor
        get() {
            val systemTTSRow = NormalRowDescriptor(R.id.row_tts_setting)
            systemTTSRow.iconRes = R.drawable.vc_tts_settings

            systemTTSRow.titleRes = R.string.set_row_tts_setting
            systemTTSRow.isShowArrow = false
            systemTTSRow.setOnClickListener(object : OnRowClickListener {
                override fun onClick(rowDescriptor: BaseDescriptor) {
                    AppEvents.logClick(context, "Setting-点击系统TTS设置")
                    TtsManager.openTtsSettings(context)
                }
            })
            return systemTTSRow
        }

    protected val moreTtsEnginesItem: BaseDescriptor
        get() {
            val moreTTSRow = NormalRowDescriptor(R.id.row_get_more)
            moreTTSRow.iconRes = R.drawable.vc_download

            moreTTSRow.titleRes = R.string.get_more_tts
            moreTTSRow.isShowArrow = true
            moreTTSRow.setOnClickListener(object : OnRowClickListener {
                override fun onClick(rowDescriptor: BaseDescriptor) {
                    AppEvents.logClick(context, "Setting-点击更多TTS引擎")
                    TtsManager.openPlayStoreTts(context)
                }
            })
            return moreTTSRow
        }

    protected val voiceLanguageItem: BaseDescriptor
        get() {
            val languageRow = NormalRowDescriptor(R.id.row_voice_language)
            languageRow.iconRes = R.drawable.vc_language

            languageRow.titleRes = R.string.set_row_voices_language
            // The subtitle is computed when the row is built; after that only the chooser callback
            // below refreshes it.
            languageRow.setSubTitle(voiceLanguageText)
            languageRow.isShowArrow = true
            languageRow.setOnClickListener(object : OnRowClickListener {
                override fun onClick(rowDescriptor: BaseDescriptor) {
                    AppEvents.logClick(context, "Setting-点击Voice Language")

                    // Opens the TtsManager language chooser; the listener passed here runs once
                    // the user picks an entry.
                    TtsManager.getInstance(context)
                            .showLanguageChooser(context, DialogInterface.OnClickListener {
                                dialog, which ->

                                // 测试语言
                                TtsManager.getInstance(context).pendingAction =
                                        object : TtsManager.PendingAction {

                                            // Installed as TtsManager's pending action. When run,
                                            // it speaks the test phrase in the chosen language and
                                            // then sets pendingAction back to null so it runs only
                                            // once.
                                            override fun execute2() {
                                                try {
                                                    TtsManager.getInstance(context)
                                                            .speak(context!!.getString(R.string.test_tts_voice))

                                                    TtsManager.getInstance(context).pendingAction = null
                                                } catch (e: Exception) {
                                                    e.printStackTrace()
                                                }

                                            }
                                        }

                                (rowDescriptor as NormalRowDescriptor).subTitle = voiceLanguageText
                                // Recomputes the clicked row's subtitle from the newly stored
                                // language, then asks the container to redraw the row with this
                                // id, so the shown language matches TtsManager.
                                containerView.updateRow(R.id.row_voice_language, rowDescriptor)
                            })
                }
            })
            return languageRow
        }

    /**
     * Turns the stored language tag into a name shown in the app's current locale.
     */
    protected val voiceLanguageText: String
        get() {
            var voiceName = TtsManager.getLanguage(context)
            // An empty stored value means no language has been chosen, so the default label is
            // shown instead.
            if (voiceName == "") {
                return context!!.getString(R.string.default_text)
            }

            // Splits on hyphens and drops trailing empty pieces. "en-US" gives ["en", "US"], shown
            // under an English locale as "English-United States"; "en" gives "English". Only the
            // first two parts are used. A value such as "-" leaves no parts, so it is returned as
            // stored.
            val parts = voiceName.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val resources = context!!.resources
            val config = resources.configuration
            val currentLocale = config.locale
            if (parts.size == 1) {
                val voiceLocale = Locale(parts[0])
                voiceName = voiceLocale.getDisplayLanguage(currentLocale)
            } else if (parts.size > 1) {
                val voiceLocale = Locale(parts[0], parts[1])
                voiceName = voiceLocale.getDisplayLanguage(currentLocale) + "-" + voiceLocale.getDisplayCountry(currentLocale)
            }
            return voiceName
        }

    protected val downloadTtsDataItem: BaseDescriptor
        get() {
            // This row hands off to TtsManager to install voice data for the engine.
            val downloadTtsDataRow = NormalRowDescriptor(R.id.row_tts_data)
            downloadTtsDataRow.iconRes = R.drawable.vc_data

            downloadTtsDataRow.titleRes = R.string.download_tts_data
            downloadTtsDataRow.isShowArrow = true
            downloadTtsDataRow.setOnClickListener(object : OnRowClickListener {
                override fun onClick(rowDescriptor: BaseDescriptor) {
                    AppEvents.logClick(context, "Setting-点击下载TTS数据")
                    TtsManager.openTtsDataInstall(context)
                }
            })
            return downloadTtsDataRow
        }

    protected val testTtsEngineItem: BaseDescriptor
        get() {
            val testTtsEngineRow = NormalRowDescriptor(R.id.row_test_tts)
            testTtsEngineRow.iconRes = R.drawable.vc_test

            testTtsEngineRow.titleRes = R.string.test_tts_engine
            testTtsEngineRow.isShowArrow = true
            testTtsEngineRow.setOnClickListener(object : OnRowClickListener {
                override fun onClick(rowDescriptor: BaseDescriptor) {
                    AppEvents.logClick(context, "Setting-点击测试TTS引擎")
                    // Speaks the test phrase at once through the shared TtsManager instance, with
                    // no language prompt first.
                    TtsManager.getInstance(context)
                            .speak(context!!.getString(R.string.test_tts_voice))
                }
            })
            return testTtsEngineRow
        }

    protected val switchTtsEngineItem: BaseDescriptor
        get() {
            val switchEngineRow = NormalRowDescriptor(R.id.row_switch_tts_engine)
            switchEngineRow.iconRes = R.drawable.vc_tts_engine

            switchEngineRow.titleRes = R.string.switch_voice_engine
            switchEngineRow.isShowArrow = true
            switchEngineRow.setOnClickListener(object : OnRowClickListener {
                override fun onClick(rowDescriptor: BaseDescriptor) {
                    AppEvents.logClick(context, "Setting-点击切换TTS引擎")

                    // Starts the engine picker activity, then finishes the hosting Activity and
                    // kills the current process.
                    val intent = Intent(context, SelectTTSActivity::class.java)
                    context!!.startActivity(intent)
                    (context as Activity).finish()
                    Process.killProcess(Process.myPid());
                }
            })
            return switchEngineRow
        }

    /**
     * Returns a list holding exactly one group, built fresh on each call.
     */
    fun getSettingItems(): List<GroupBuilder> {
        val rows = ArrayList<GroupBuilder>()
        rows.add(createGroupDescriptor())
        return rows
    }

    /**
     * Each addRow reads a property getter, so every call builds new row objects. The add order
     * here is the order the rows appear in.
     */
    protected fun createGroupDescriptor(): GroupBuilder {
        val groupDescriptor = GroupBuilder()
        groupDescriptor.addRow(testTtsEngineItem)
        groupDescriptor.addRow(switchTtsEngineItem)
        groupDescriptor.addRow(moreTtsEnginesItem)
        groupDescriptor.addRow(voiceLanguageItem)
        groupDescriptor.addRow(downloadTtsDataItem)
        groupDescriptor.addRow(systemTtsItem)
        return groupDescriptor
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {

    }


}
