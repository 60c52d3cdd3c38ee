/*
 * Builds the settings screen as four groups of row descriptors and turns each row's click into an
 * action: opening another screen, showing a dialog, or changing a stored preference. Every handler
 * uses the context taken from the container view. Handlers that change a value update the screen
 * the same way: they write the preference, fetch the row's descriptor from the container by id,
 * change it and call updateRow. The refresh methods therefore only work after the groups from
 * buildGroups are in the container. Shared state is small: a flag cleared on ON_DESTROY that some
 * handlers check, and a tap counter for the version row.
 */
package alnono.loseweightappforwomen.womenworkoutathome.presenters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Process
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.zaldadex.workout.waterplan.DrinkModelCenter
import com.zaldadex.workout.waterplan.data.AlarmPref.INSTANCE as AlarmPref
import com.zaldadex.workout.waterplan.data.WaterPlanPref.INSTANCE as WaterPlanPref
import com.google.android.gms.common.GooglePlayServicesUtil
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.cytevex.widget.picker.SelectionListener
import com.zj.lib.setting.base.RowDescriptor as BaseRow
import com.zj.lib.setting.base.BaseRowView
import com.zj.lib.setting.base.SettingView
import com.zj.lib.setting.view.ContainerView
import com.zj.lib.setting.view.GroupDescriptor
import com.zj.lib.setting.view.NormalRowDescriptor
import com.zj.lib.setting.view.TextRowDescriptor
import com.zj.lib.setting.view.ToggleRowDescriptor
import com.zj.lib.tts.TTSManager
import com.zj.lib.tts.TtsManager as TtsHelper
import com.cylalor.fit.GoogleFitHelper.Companion as FitUtils
import com.cylalor.fit.GoogleFitHelper
import com.cylalor.thirtydaylib.views.SoundSettingDialog
import com.cylalor.thirtydaylib.views.ThemedAlertDialog
import com.cylalor.workout.userprofile.BodyProfileManager.INSTANCE as BodyProfileManager
import com.obrobex.baseadlib.PolicyHelper
import com.obrobex.firebase_analytics.AppEvents
import dev.zaldadex.rate.RateDialog
import dev.zaldadex.rate.RateStore
import java.io.IOException
import java.util.ArrayList
import java.util.Properties
import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.activity.DebugActivity
import alnono.loseweightappforwomen.womenworkoutathome.activity.ProfileActivity
import alnono.loseweightappforwomen.womenworkoutathome.activity.ReminderSettingActivity
import alnono.loseweightappforwomen.womenworkoutathome.activity.SplashActivity
import alnono.loseweightappforwomen.womenworkoutathome.activity.VoiceActivity
import alnono.loseweightappforwomen.womenworkoutathome.iap.PayActivity
import alnono.loseweightappforwomen.womenworkoutathome.iap.IapHelperKt.shouldShowPay
import alnono.loseweightappforwomen.womenworkoutathome.utils.AdsConfig.INSTANCE as AdsConfig
import alnono.loseweightappforwomen.womenworkoutathome.utils.CommonUtils
import alnono.loseweightappforwomen.womenworkoutathome.utils.FaqHelper
import alnono.loseweightappforwomen.womenworkoutathome.utils.FeedbackDialog
import alnono.loseweightappforwomen.womenworkoutathome.utils.RatePref.INSTANCE as RatePref
import alnono.loseweightappforwomen.womenworkoutathome.utils.WorkoutPref
import alnono.loseweightappforwomen.womenworkoutathome.utils.reminder.ReminderScheduler2
import alnono.loseweightappforwomen.womenworkoutathome.views.RestPickerDialog
import unnamed.AbTestConfig
import unnamed.AccountRowItem
import unnamed.AccountSyncRow
import unnamed.AppConfig
import unnamed.DebugHelper
import unnamed.DeviceUtils
import unnamed.FeedbackHelper
import unnamed.GoPremiumRow
import unnamed.GoogleFitRow
import unnamed.GoogleFitRowView
import unnamed.LanguageHelper
import unnamed.PremiumRowView
import unnamed.RateListener
import unnamed.RatePrompt
import unnamed.ShareHelper
import unnamed.SyncDataMerger

/**
 * The presenter must be added as an observer to a lifecycle for onDestroy to run. The
 * GoogleFitHelper is driven only through its connect and disconnect calls from the Google Fit row.
 */
class SettingPresenter(
    private val settingView: SettingView,
    private val googleFitHelper: GoogleFitHelper
) : LifecycleObserver {

    /**
     * Counts taps on the version row for the whole life of the presenter. It resets only when it
     * reaches the threshold in versionItem.
     */
    private var tapCount = 0
    private val containerView: ContainerView = settingView.getContainerView()
    /**
     * Many handlers cast this context to Activity or AppCompatActivity, so the container must sit
     * inside such an activity or those casts throw.
     */
    private val context: Context = containerView.context
    /**
     * Only the rest-time and account row handlers check this flag. They ignore taps once it is
     * false.
     */
    private var active = true

    /**
     * Builds the setting groups shown in the container.
     */
    fun buildGroups(): MutableList<GroupDescriptor> {
        // The insertion order is the display order. Each call builds fresh descriptors, so labels,
        // subtitles and toggle states show the preference values at the moment of the call.
        val groups = ArrayList<GroupDescriptor>()
        groups.add(createAccountGroup())
        groups.add(workoutGroup())
        groups.add(generalGroup())
        groups.add(supportGroup())
        return groups
    }

    private fun startPay() {
        PayActivity.start(context as Activity, "setting")
    }

    /**
     * Builds the row that logs a click and opens the feedback flow with an empty second argument.
     */
    protected fun feedbackRow(): BaseRow {
        val normalRowDescriptor = NormalRowDescriptor(R.id.row_feedback)
        normalRowDescriptor.setIconRes(R.drawable.ic_setting_feedback_new)
        normalRowDescriptor.setTitleRes(R.string.feedback)
        normalRowDescriptor.setShowArrow(true)
        normalRowDescriptor.setClickListener {
            AppEvents.logClick(context, "Setting-\u70b9\u51fbFeedback")
            FeedbackHelper.showFeedback(context, "")
        }
        return normalRowDescriptor
    }

    protected fun healthDataRow(): BaseRow {
        val normalRowDescriptor = NormalRowDescriptor(R.id.row_health_data)
        normalRowDescriptor.setTitleRes(R.string.health_data)
        normalRowDescriptor.setIconRes(R.drawable.ic_human_heart)
        normalRowDescriptor.setShowArrow(true)
        normalRowDescriptor.setClickListener {
            AppEvents.logClick(context, "Setting-\u70b9\u51fbHealth data")
            context.startActivity(
                Intent(
                    context,
                    ProfileActivity::class.java
                )
            )
        }
        return normalRowDescriptor
    }

    protected fun rateRow(): BaseRow {
        val normalRowDescriptor = NormalRowDescriptor(R.id.row_rate)
        normalRowDescriptor.setIconRes(R.drawable.ic_setting_rate_new)
        normalRowDescriptor.setTitleRes(R.string.rate_us)
        normalRowDescriptor.setShowArrow(true)
        normalRowDescriptor.setClickListener {
            AppEvents.logClick(context, "Setting-\u70b9\u51fbRate us")
            try {
                // Any exception while building or showing the dialog, including a failed cast of
                // the context, is printed and swallowed below, so the tap then does nothing
                // visible.
                val rateBuilder = RateDialog(context, false, false)
                rateBuilder.setShowDirectly(true)

                rateBuilder.show(
                    context as AppCompatActivity,
                    object : RateListener {
                        override fun onRateDismissed() {}

                        override fun onRateShown() {}

                        override fun onRateEvent(category: String?, action: String?, label: String?) {
                            // Category and the joined action/label are forwarded. For example,
                            // action "tap" and label "5" give "tap/5". A null part becomes the
                            // text "null" through Kotlin's string template.
                            AppEvents.logEvent(context, category, "$action/$label")
                        }

                        override fun onRateError(throwable: Throwable?) {
                        }

                        override fun onNegativeRate(star: Int) {
                            // The negative and positive branches both show RatePrompt with the
                            // same argument. Only the positive branch also opens the feedback
                            // dialog.
                            RatePrompt(context).show(10)
                        }

                        override fun onPositiveRate(star: Int) {
                            RatePrompt(context).show(10)
                            FeedbackDialog.showFeedbackDialog(context)
                        }
                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return normalRowDescriptor
    }

    protected fun privacyRow(): BaseRow {
        val normalRowDescriptor = NormalRowDescriptor(R.id.row_privacy)
        normalRowDescriptor.setIconRes(R.drawable.new_settings_privacy)
        normalRowDescriptor.setTitleRes(R.string.privacy_policy)
        normalRowDescriptor.setShowArrow(false)
        normalRowDescriptor.setClickListener {
            AppEvents.logClick(context, "Setting-\u70b9\u51fbPrivacy Policy")
            showPrivacyPolicy()
        }
        return normalRowDescriptor
    }

    protected fun languageRow(): BaseRow {
        val normalRowDescriptor = NormalRowDescriptor(R.id.row_language)
        normalRowDescriptor.setTitleRes(R.string.action_settings_language)
        normalRowDescriptor.setIconRes(R.drawable.ic_setting_languages_new)
        // The subtitle is read once when the row is built. After a language change the app
        // restarts below, so a rebuilt screen shows the new label.
        normalRowDescriptor.setSubTitle(DeviceUtils.getLanguageLabel(context))
        normalRowDescriptor.setShowArrow(true)
        normalRowDescriptor.setClickListener {
            AppEvents.logClick(context, "Setting-\u70b9\u51fbLanguages")
            // The stored language index becomes the preselected item in the single-choice list.
            val index = LanguageHelper.getLanguageIndex(context)
            try {
                val builder: AlertDialog.Builder = ThemedAlertDialog.Builder(context)
                builder.setSingleChoiceItems(AppConfig.getLanguageNames(), index
                ) { dialog, which ->
                    DeviceUtils.setLanguage(context, which)
                    dialog.dismiss()
                    // Both speech managers are reset before the restart so that spoken prompts
                    // follow the newly chosen language.
                    TTSManager.getInstance().resetLanguage(context)
                    TtsHelper.resetTtsSettings(context)

                    // Restart the app so the new language takes effect
                    (context as Activity).finish()
                    context.startActivity(Intent(context, SplashActivity::class.java))
                    // Killing the process after launching the splash screen ensures that no
                    // in-memory state loaded under the old language survives.
                    Process.killProcess(Process.myPid())
                }
                builder.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return normalRowDescriptor
    }

    protected fun reminderRow(): BaseRow {
        val normalRowDescriptor = NormalRowDescriptor(R.id.row_reminder)
        normalRowDescriptor.setTitleRes(R.string.reminder)
        normalRowDescriptor.setIconRes(R.drawable.new_setting_reminder)
        // The summary on the right is read only when the row is built. Nothing in this presenter
        // refreshes it after the reminder screen returns.
        normalRowDescriptor.setRightText(ReminderScheduler2.getInstance().getSummaryText(context))
        normalRowDescriptor.setRightIconRes(R.drawable.ic_new_right_arrow)
        normalRowDescriptor.setRightIconTint(R.color.color_999999)
        normalRowDescriptor.setClickListener {
            AppEvents.logClick(context, "Setting-\u70b9\u51fb\u63d0\u9192\u8bbe\u7f6e")
            openReminderActivity()
        }
        return normalRowDescriptor
    }

    protected fun clearDataRow(): BaseRow {
        val normalRowDescriptor = NormalRowDescriptor(R.id.row_clear_data)
        normalRowDescriptor.setIconRes(R.drawable.ic_setting_clear_data_new)
        normalRowDescriptor.setTitleRes(R.string.clear_data)
        normalRowDescriptor.setShowArrow(false)
        normalRowDescriptor.setClickListener {
            showClearDataDialog()

        }
        return normalRowDescriptor
    }

    private fun openReminderActivity() {
        val intent = Intent()
        intent.setClass(context, ReminderSettingActivity::class.java)
        context.startActivity(intent)
    }

    protected fun shareRow(): BaseRow {
        val normalRowDescriptor = NormalRowDescriptor(R.id.row_share)
        normalRowDescriptor.setIconRes(R.drawable.ic_setting_share_new)
        normalRowDescriptor.setTitleRes(R.string.share_with_friends)
        normalRowDescriptor.setShowArrow(true)
        normalRowDescriptor.setClickListener {
            AppEvents.logClick(context, "Setting-\u70b9\u51fbShare with friends")

            ShareHelper.getInstance().share(context, context.getString(R.string.app_name))
        }
        return normalRowDescriptor
    }

    protected fun googleFitRow(): BaseRow {
        val googleFitRow = GoogleFitRow(R.id.row_google_fit)
        // The prompt and authorization states are captured at build time. refreshGoogleFit copies
        // them again later.
        googleFitRow.setShouldPrompt(com.google.android.fitness.FitPermissionHelper.instance.shouldPrompt(context))
        // Two handlers are attached. This View listener goes straight to the permission flow. The
        // row click listener below runs onGoogleFitClicked, which also falls back to the
        // permission flow when a prompt is due.
        googleFitRow.setOnClickListener(View.OnClickListener { connectGoogleFit() })
        googleFitRow.setIconRes(R.drawable.ic_setting_google_fit_new)
        googleFitRow.setTitleRes(R.string.setting_register_google_fit)
        googleFitRow.setAuthorized(FitUtils.isAuthorized(context))
        googleFitRow.setClickListener { onGoogleFitClicked() }
        return googleFitRow
    }

    private fun createToggleRow(): BaseRow {
        val toggleRowDescriptor = ToggleRowDescriptor(R.id.row_remind_drink)
        toggleRowDescriptor.setIconRes(R.drawable.ic_drink_water_new)
        toggleRowDescriptor.setTitleRes(R.string.drink_plan_water_plan)
        toggleRowDescriptor.setChecked(WaterPlanPref.moduleEnable)
        toggleRowDescriptor.setClickListener {
            // The preference is flipped first. The descriptor held by the container, not the local
            // one, is then set to match and redrawn, so the switch always shows the stored value.
            WaterPlanPref.moduleEnable = !WaterPlanPref.moduleEnable
            val descriptor =
                containerView.getDescriptor(R.id.row_remind_drink) as ToggleRowDescriptor
            descriptor.checked = WaterPlanPref.moduleEnable
            containerView.updateRow(R.id.row_remind_drink, descriptor)
            // An alert time is computed and stored only when the module is switched on.
            // scheduleAlarm runs whether it was switched on or off.
            if (WaterPlanPref.moduleEnable) {
                AlarmPref.installAlarmDrink = DrinkModelCenter.getInstance(context)
                    .reminderManager.findAlertTime()
            }
            DrinkModelCenter.getInstance(context).reminderManager.scheduleAlarm()
        }
        return toggleRowDescriptor
    }

    /**
     * Builds the row that logs a click and opens the pay screen with the "setting" source tag.
     */
    private fun goPremiumRow(): BaseRow {
        val premiumRow = GoPremiumRow(R.id.row_go_premium)
        premiumRow.setClickListener {
            AppEvents.logClick(context, "Setting-\u70b9\u51fbGo Premium")
            startPay()
        }
        return premiumRow
    }

    private fun restTimeRow(): BaseRow {
        val normalRowDescriptor = NormalRowDescriptor(R.id.row_add_rest_time)
        normalRowDescriptor.setTitleRes(R.string.story_rest_time)
        normalRowDescriptor.setIconRes(R.drawable.ic_setting_add_rest_time_new)
        normalRowDescriptor.setRightText(resetTimeList())
        normalRowDescriptor.setRightIconRes(R.drawable.ic_setting_arrow)
        normalRowDescriptor.setShowArrow(true)
        // This tint is a color integer parsed from a hex literal.
        normalRowDescriptor.setRightIconTint(Color.parseColor("#A3A5A9"))
        normalRowDescriptor.setClickListener {
            // Taps that arrive after ON_DESTROY are dropped, so no picker is opened for a
            // destroyed screen.
            if (!active) return@setClickListener
            AppEvents.logClick(context, "Setting-\u70b9\u51fbRest Time")
            FirebaseCrashlytics.getInstance().log("Setting-\u70b9\u51fbRest Time")
            showRestPicker()
        }
        return normalRowDescriptor
    }

    protected fun workoutGroup(): GroupDescriptor {
        val groupDescriptor = GroupDescriptor()
        // The header is uppercased with the app's configured locale rather than the device
        // default, so case rules follow the chosen language.
        groupDescriptor.setHeaderText(context.getString(R.string.setting_workout).uppercase(AppConfig.getLocale()))
        groupDescriptor.addDescriptor(reminderRow())
        groupDescriptor.addDescriptor(soundOptionsRow())
        groupDescriptor.addDescriptor(restTimeRow())
        // The premium row is added only when shouldShowPay returns false. In that case the group
        // also gets a factory that builds a PremiumRowView for GoPremiumRow and returns null for
        // every other row.
        if (!shouldShowPay(context)) {
            groupDescriptor.addDescriptor(goPremiumRow())
            groupDescriptor.setRowFactory(object : GroupDescriptor.RowFactory {
                override fun createRow(row: BaseRow?): BaseRowView<BaseRow>? {
                    return if (row is GoPremiumRow) {
                        PremiumRowView(context) as BaseRowView<BaseRow>
                    } else {
                        null
                    }
                }

            })
        }
        return groupDescriptor
    }

    /**
     * Builds a one-row group whose row factory turns the AccountRowItem into an AccountSyncRow
     * view.
     */
    private fun createAccountGroup(): GroupDescriptor {
        val descriptor = AccountRowItem(R.id.row_account)
        descriptor.setAvatar(androidx.core.login.FirebaseHelper.getPhotoUrl())
        // The sign-in string is passed as the argument to getUserName, which supplies the row
        // title.
        descriptor.setTitle(androidx.core.login.FirebaseHelper.getUserName(context.getString(R.string.set_sign_in)))
        descriptor.setSubtitle(androidx.core.login.FirebaseHelper.getSyncStatus())
        descriptor.setClickListener {
            // Starting a sync is skipped once the lifecycle has reached ON_DESTROY.
            if (!active) return@setClickListener
            SyncDataMerger.startSync(context)
        }

        return GroupDescriptor().apply {
            // Dividers are shown and the top margin is turned off for this first group.
            setShowDividers(true)
            setTopMargin(false)
            setRowFactory(object : GroupDescriptor.RowFactory {
                override fun createRow(row: BaseRow?): BaseRowView<BaseRow>? {
                    return if (row is AccountRowItem) {
                        AccountSyncRow(context as Activity) as BaseRowView<BaseRow>
                    } else null
                }
            })
            addDescriptor(descriptor)
        }
    }

    protected fun generalGroup(): GroupDescriptor {
        return GroupDescriptor().apply {
            setHeaderText(context.getString(R.string.setting_general).uppercase(AppConfig.getLocale()))
            // google fit
            if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) == 0) addDescriptor(
                googleFitRow()
            )
            // The drink-water toggle is added only when the A/B config enables that module for
            // this context.
            if (AbTestConfig.isDrinkModuleEnabled(context)) addDescriptor(createToggleRow())
            addDescriptor(healthDataRow())
            addDescriptor(languageRow())
            addDescriptor(clearDataRow())
            addDescriptor(voiceRow())

            // Only GoogleFitRow gets a custom view here. The factory returns null for every other
            // row.
            setRowFactory(object : GroupDescriptor.RowFactory {
                override fun createRow(row: BaseRow?): BaseRowView<BaseRow>? {
                    return if (row is GoogleFitRow) GoogleFitRowView(context) as BaseRowView<BaseRow> else null
                }
            })
        }
    }

    protected fun soundOptionsRow(): BaseRow {
        val normalRowDescriptor = NormalRowDescriptor(R.id.row_sound_options)
        normalRowDescriptor.setTitleRes(R.string.settings_sound_options)
        normalRowDescriptor.setIconRes(R.drawable.ic_setting_sound_options_new)
        normalRowDescriptor.setShowArrow(true)
        normalRowDescriptor.setClickListener {
            try {
                // The click is logged only after show returns, so a failure while creating or
                // showing the dialog skips the log as well.
                val dialog = SoundSettingDialog(context)
                dialog.show()
                AppEvents.logClick(context, "Setting-\u70b9\u51fbSound options")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return normalRowDescriptor
    }

    protected fun supportGroup(): GroupDescriptor {
        return GroupDescriptor().apply {
            setHeaderText(context.getString(R.string.set_support_us).uppercase(AppConfig.getLocale()))
            addDescriptor(shareRow())

            // If user hasn`t rated yet, show rate us
            if (!RateStore().hasRated(context)) {
                addDescriptor(rateRow())
            }
            addDescriptor(faqRow())
            addDescriptor(feedbackRow())
            addDescriptor(privacyRow())
            addDescriptor(versionItem())
        }
    }

    private fun resetTimeList(): String {
        // Maps the stored adjustment to an entry of the display array: -10→0, -5→1, 0→2, 5→3,
        // 10→4. Any other value falls back to index 2, the same as 0. For example, 5 gives
        // arrays[3]. The array needs at least five entries.
        val addRestTime: Int = WorkoutPref.addRestTime
        val arrays = context.resources.getStringArray(R.array.workout_rest_set_display)
        return when (addRestTime) {
            -10 -> {
                arrays[0]
            }

            -5 -> {
                arrays[1]
            }

            0 -> {
                arrays[2]
            }

            5 -> {
                arrays[3]
            }

            10 -> {
                arrays[4]
            }

            else -> {
                arrays[2]
            }
        }
    }

    protected fun faqRow(): BaseRow {
        val normalRowDescriptor = NormalRowDescriptor(R.id.row_faq)
        // The icon is chosen by whether the FAQ has been opened: the "_rp" variant is used while
        // the flag is false.
        val faqClicked: Boolean = RatePref.faqClicked

        normalRowDescriptor.setIconRes(if (faqClicked) R.drawable.ic_new_setting_commun else R.drawable.ic_new_setting_commun_rp)
        normalRowDescriptor.setTitleRes(R.string.zj_setting_faq)
        normalRowDescriptor.setShowArrow(true)
        normalRowDescriptor.setClickListener {
            AppEvents.logClick(context, "Setting-\u70b9\u51fbCommon questions")
            AppEvents.logEvent(context, "faq_enter_click", "1")
            FaqHelper.showFaqByTitle(context as AppCompatActivity, "")
            // The icon is re-read right after opening the FAQ. It changes only once
            // RatePref.faqClicked reads true.
            refreshFaqItem()
        }
        return normalRowDescriptor
    }

    fun refreshFaqItem() {
        // The safe cast makes this a no-op when the row is absent or is not a NormalRowDescriptor.
        val row = containerView.getDescriptor(R.id.row_faq) as? NormalRowDescriptor
        if (row != null) {
            row.setIconRes(if (RatePref.faqClicked) R.drawable.ic_new_setting_commun else R.drawable.ic_new_setting_commun_rp)
            containerView.updateRow(R.id.row_faq, row)
        }
    }

    /**
     * Public so that callers can resync the rest-time label after the value changes elsewhere. It
     * does nothing when the row is absent, but a present row must be a NormalRowDescriptor or the
     * cast throws.
     */
    fun refreshRestTime() {
        val descriptor = containerView.getDescriptor(R.id.row_add_rest_time)
        if (descriptor != null) {
            val restRow = descriptor as NormalRowDescriptor
            restRow.rightText = resetTimeList()
            containerView.updateRow(R.id.row_add_rest_time, descriptor)
        }
    }

    protected fun voiceRow(): BaseRow {
        val voiceRow = NormalRowDescriptor(R.id.row_voice_notifications)
        voiceRow.setIconRes(R.drawable.ic_new_setting_voice)
        voiceRow.setTitleRes(R.string.tts_voice)
        voiceRow.setShowArrow(false)
        voiceRow.setClickListener {
            openVoiceActivity()
        }
        return voiceRow
    }

    protected fun versionItem(): BaseRow {
        val textRowDescriptor = TextRowDescriptor(R.id.row_version)
        textRowDescriptor.setText(versionText())
        textRowDescriptor.setClickListener {
            // While the debug entry is disabled, taps are not counted at all.
            if (DebugHelper.isDebugEntryDisabled()) {
                return@setClickListener
            }
            // Ten taps on the version row open the debug screen
            tapCount += 1
            // The counter returns to zero on the tenth tap, so taps 10, 20 and so on each open the
            // screen. Each opening also sets the ads debug flag, and nothing here clears it.
            if (tapCount >= 10) {
                tapCount = 0
                DebugActivity.start(context)
                AdsConfig.isDebugMode = true
            }
        }
        return textRowDescriptor
    }

    private fun showRestPicker() {
        // The picker opens on the currently stored adjustment.
        val dialog = RestPickerDialog(context as Activity, WorkoutPref.addRestTime)
        dialog.showPicker(object : SelectionListener {
            override fun onSelected(value: Int) {
                // The value is stored before the label is rebuilt, because resetTimeList reads the
                // preference rather than the picked value.
                WorkoutPref.addRestTime = value
                val restRow = containerView.getDescriptor(R.id.row_add_rest_time) as NormalRowDescriptor
                restRow.rightText = resetTimeList()
                containerView.updateRow(R.id.row_add_rest_time, restRow)
                // Event value for the selected rest adjustment
                val eventValue = when (value) {
                    -10 -> 8
                    -5 -> 9
                    5 -> 1
                    10 -> 2
                    else -> 0
                }
                AppEvents.logEvent(context, "set_rest_done", eventValue.toString())
            }
        })
    }

    protected fun versionText(): String {
        try {
            val props = Properties()
            try {
                // The properties file is optional. On an IOException the stack trace is printed
                // and props stays empty, and use closes the stream in both cases.
                context.assets.open("config.properties").use { props.load(it) }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // The suffix is appended with no separator. A versionName of "1.2.0" with version=b
            // gives "Version 1.2.0b", and a missing key adds nothing.
            val text = if (props.containsKey("version")) props.getProperty("version") else ""

            return "Version " + context.packageManager.getPackageInfo(context.packageName, 0).versionName + text
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Error) {
            e.printStackTrace()
        }
        return ""
    }

    private fun showClearDataDialog() {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.clear_data)
        // Only the OK button resets progress. The null negative listener just dismisses the
        // dialog.
        builder.setPositiveButton(R.string.ok) { _, _ ->
            // Clean everything
            CommonUtils.resetWorkoutProgress(context)
        }
        builder.setNegativeButton(R.string.cancel, null)
        builder.show()
    }

    private fun refreshGoogleFit() {
        // A no-op when the row is absent. Otherwise it copies the current authorization and prompt
        // states into the row and redraws it.
        val fit = containerView.getDescriptor(R.id.row_google_fit)
        if (fit != null) {
            val fitRow = fit as GoogleFitRow
            fitRow.setAuthorizedState(FitUtils.isAuthorized(context))
            fitRow.setShouldPromptState(com.google.android.fitness.FitPermissionHelper.instance.shouldPrompt(context))
            containerView.updateRow(R.id.row_google_fit, fit)
        }

    }

    private fun onGoogleFitClicked() {
        // When a permission prompt is due, the permission flow runs instead and the method returns
        // before logging or showing progress.
        if (com.google.android.fitness.FitPermissionHelper.instance.shouldPrompt(context)) {
            connectGoogleFit()
            return
        }
        AppEvents.logClick(context, "Setting-\u70b9\u51fbGoogleFit")
        // Progress is shown before connecting. This method hides it again only when connect
        // throws. In every other case it stays visible here.
        settingView.showProgress(true)
        // The click acts as a toggle: an unauthorized state connects, and an authorized one
        // disconnects.
        if (!FitUtils.isAuthorized(context)) {
            try {
                googleFitHelper.connect()
            } catch (e: Exception) {
                e.printStackTrace()
                settingView.showProgress(false)
            } catch (e: Error) {
                e.printStackTrace()
                settingView.showProgress(false)
            }
        } else {
            googleFitHelper.disconnect()
        }
    }

    private fun connectGoogleFit() {
        val activity = context as Activity
        // Granting refreshes the Fit row and syncs the body profile. Denying disconnects the
        // helper. Cancel and onInfoSaved do nothing.
        com.google.android.fitness.FitPermissionHelper.instance.checkPermission(activity, object : com.google.android.fitness.PermissionResultCallback {
            override fun onCancel() {
            }

            override fun onGranted() {
                refreshGoogleFit()
                BodyProfileManager.syncAll(context)
            }

            override fun onDenied() {
                googleFitHelper.disconnect()
            }

            override fun onInfoSaved() {
            }
        })
    }

    /**
     * Runs only if this presenter was added as an observer. Clearing the flag makes the guarded
     * row handlers ignore later taps.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        active = false
    }

    private fun openVoiceActivity() {
        VoiceActivity.start(context as Activity)
    }

    private fun showPrivacyPolicy() {
        // Opens the privacy policy with the localized title, a fixed color value and a contact
        // string.
        PolicyHelper.showPrivacyPolicy(context, context.getString(R.string.privacy_policy), -14933716, "support@app.example")
    }
}
