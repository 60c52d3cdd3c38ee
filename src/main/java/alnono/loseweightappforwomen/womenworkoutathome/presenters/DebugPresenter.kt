/*
 * Builds the single group of rows on a debug settings screen and wires each row's click to a debug
 * action. The actions flip shared settings in DebugFlags, AppConfig and AdsConfig, open test
 * activities, seed workout progress, delete synced data or show a dialog. Each row comes from its
 * own builder method, and buildGroup collects them all; getPages wraps that group in a one-element
 * list. Rows that display state read it once when they are built. Their click handlers change the
 * shared setting, fetch the row's descriptor back from the ContainerView by the same ID, edit it
 * and pass it to updateRow.
 */
package alnono.loseweightappforwomen.womenworkoutathome.presenters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.test.exercisestester.AllExerciseActivity
import tester.TesterConfig
import androidx.core.userdata.sync.SyncManager
import com.zaldadex.workout.pools.PoolsActivity
import com.zaldadex.workout.waterplan.activity.DrinkReminderActivity
import com.zj.lib.guidetips.GuideTipsManager
import com.zj.lib.setting.base.RowDescriptor as BaseRowDescriptor
import com.zj.lib.setting.base.SettingView
import com.zj.lib.setting.view.ContainerView
import com.zj.lib.setting.view.GroupDescriptor
import com.zj.lib.setting.view.NormalRowDescriptor
import com.zj.lib.setting.view.ToggleRowDescriptor
import com.cylalor.workoutprocesslib.AppConfig
import com.cylalor.workouthelper.WorkoutHelper
import com.cylalor.workouthelper.vo.ActionListVo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import alnono.loseweightappforwomen.womenworkoutathome.activity.DebugAdActivity
import alnono.loseweightappforwomen.womenworkoutathome.activity.GuideActivity
import alnono.loseweightappforwomen.womenworkoutathome.utils.AdsConfig.INSTANCE as AdsConfig
import alnono.loseweightappforwomen.womenworkoutathome.utils.reminder.ReminderScheduler
import alnono.loseweightappforwomen.womenworkoutathome.views.ChoiceDialogBuilder
import unnamed.AbTestHelper
import androidx.localbroadcastmanager.content.LocalBroadcastManager as BroadcastSender
import unnamed.ConfigLogger
import unnamed.DebugFlags
import unnamed.DefaultLevelSource
import unnamed.ExerciseLevelHelper
import unnamed.LevelSource
import unnamed.ToastUtils
import unnamed.WorkoutPrefs

/**
 * Both fields read debugView during construction, so its container view must already be available
 * when the presenter is created.
 */
class DebugPresenter(private val debugView: SettingView) {

    private val containerView: ContainerView = debugView.containerView
    /**
     * Every click action starts activities or shows toasts and dialogs from this context. Rows
     * that cast it to Activity need the container to be hosted in an Activity.
     */
    private val context: Context = containerView.context

    /**
     * Rows are added in this order. The group is built with no top margin and with dividers
     * enabled.
     */
    private fun buildGroup(): GroupDescriptor {
        val group = GroupDescriptor()
        group.addRow(reminderToggleRow())
        group.addRow(adsSwitchRow())
        group.addRow(abTestRow())
        group.addRow(inactiveReminderRow())
        group.addRow(premiumRow())
        group.addRow(showAllExerciseRow())
        group.addRow(replacePoolsRow())
        group.addRow(exerciseTestRow())
        group.addRow(completeAllDaysRow())
        group.addRow(deleteRemoteDataRow())
        group.addRow(exitAdsStyleRow())
        group.addRow(interstitialRow())
        group.addRow(guideRow())
        group.addRow(retryRow())
        group.addRow(drinkAlertRow())
        group.addRow(configInfoRow())

        group.setTopMargin(false)
        group.hasDivider(true)
        return group
    }

    /**
     * Each call builds fresh descriptors, so subtitles and checked state reflect the settings at
     * the moment of the call.
     */
    fun getPages(): List<GroupDescriptor> {
        return arrayListOf(buildGroup())
    }

    private fun reminderToggleRow(): BaseRowDescriptor {
        // The checked state is read only here at build time; after that, the click handler keeps
        // the switch in step with DebugFlags.
        val row = ToggleRowDescriptor(2131362225).apply {
            setTitleRes(2131820736)
            setChecked(DebugFlags.enabled)
        }
        row.setOnRowClickListener {
            // Turning the flag on sets both reminder delays to 120000 ms (2 × 60 × 1000). Turning
            // it off leaves whatever delays were last set.
            DebugFlags.enabled = !DebugFlags.enabled
            if (DebugFlags.enabled) {
                ReminderScheduler.laterDelayMillis = 2 * 60 * 1000 // 2 minutes
                ReminderScheduler.snoozeDelayMillis = 120000
            }

            // Update the row descriptor
            val updatedDescriptor = (containerView.getDescriptor(2131362225)) as ToggleRowDescriptor
            updatedDescriptor.checked = DebugFlags.enabled
            containerView.updateRow(2131362225, updatedDescriptor)
        }
        return row
    }

    // Deletes the user's data stored remotely
    private fun deleteRemoteData(context: Context) {
        // The outcome is reported through DeleteDataCallback, which shows a toast on success or on
        // failure.
        SyncManager.deleteRemoteData(context, DeleteDataCallback(context))
    }

    private fun deleteRemoteDataRow(): BaseRowDescriptor {
        val row = NormalRowDescriptor(2131362221).apply {
            setTitle("Delete Remote Data")
        }
        row.setOnRowClickListener {
            deleteRemoteData(context)
        }
        return row
    }

    /**
     * Writes a progress record for every day index of the current level, one per entry the level
     * source returns. For example, a level with 30 entries gets indices 0 through 29, each saved
     * with the same values 1000 and 100. An empty list writes nothing.
     */
    private fun completeAllDays(context: Context) {
        val levelSource: LevelSource = DefaultLevelSource(context)
        val exercises = levelSource.getExercises()
        val totalDays = exercises.size
        // The level ID is resolved from the level source's level, so progress is saved under the
        // level currently reported by DefaultLevelSource.
        val levelId = ExerciseLevelHelper.getLevelId(context, levelSource.getLevel())
        for (i in 0 until totalDays) {
            WorkoutPrefs.saveProgress(context, levelId, i, 1000, 100)
        }
    }

    private fun completeAllDaysRow(): BaseRowDescriptor {
        val row = NormalRowDescriptor(2131362219).apply {
            setTitle("Complete All Days")
        }
        row.setOnRowClickListener {
            completeAllDays(context)
        }
        return row
    }

    private fun exerciseTestRow(): BaseRowDescriptor {
        // The title is computed from AppConfig.exerciseTestMode when the row is built and
        // recomputed after each toggle.
        var title = getExerciseTestModeTitle()
        val row = NormalRowDescriptor(2131362223).apply {
            setTitle(title)
        }
        row.setOnRowClickListener {
            // This flips the global test mode, so every later read of AppConfig.exerciseTestMode
            // sees the change, not just this screen.
            AppConfig.exerciseTestMode = !AppConfig.exerciseTestMode
            title = getExerciseTestModeTitle()

            // Update the row descriptor
            val updatedDescriptor = (containerView.getDescriptor(2131362223)) as NormalRowDescriptor
            updatedDescriptor.title = title
            containerView.updateRow(2131362223, updatedDescriptor)
        }
        return row
    }

    private fun getExerciseTestModeTitle(): String {
        return if (AppConfig.exerciseTestMode) {
            "Exercise Test Mode :Y"
        } else {
            "Exercise Test Mode :N"
        }
    }

    private fun replacePoolsRow(): BaseRowDescriptor {
        val row = NormalRowDescriptor(2131362227).apply {
            setTitle("Show replace pools")
        }
        row.setOnRowClickListener {
            openPools(context)
        }
        return row
    }

    private fun openPools(context: Context) {
        val intent = Intent(context, PoolsActivity::class.java)
        context.startActivity(intent)
    }

    private fun premiumRow(): BaseRowDescriptor {
        val row = NormalRowDescriptor(2131362226).apply {
            setTitle("Premium")
            setSubTitle(if (AdsConfig.isPremium()) "Yes" else "No")
        }
        row.setOnRowClickListener {
            // The pay-success broadcast is sent on every click, whether premium was just turned on
            // or off. LocalBroadcastManager delivers it only to receivers registered in this
            // process.
            AdsConfig.setPremium(!AdsConfig.isPremium())
            val intent = Intent("broadcast_action_pay_success")
            BroadcastSender.getInstance(context).sendBroadcast(intent)

            // Update the row descriptor
            val updatedDescriptor = (containerView.getDescriptor(2131362226)) as NormalRowDescriptor
            // Premium is re-read after the toggle, so the subtitle shows what AdsConfig now
            // reports.
            updatedDescriptor.subTitle = if (AdsConfig.isPremium()) "Yes" else "No"
            containerView.updateRow(2131362226, updatedDescriptor)
        }
        return row
    }

    private fun showAllExerciseRow(): BaseRowDescriptor {
        val row = NormalRowDescriptor(2131362218).apply {
            setTitle("Show All Exercise List")
        }
        row.setOnRowClickListener {
            startAllExercise(context)
        }
        return row
    }

    private fun startAllExercise(context: Context) {
        // This scope uses the Main dispatcher. The exercise list is built inside withContext(IO),
        // and the result handling and activity start run back on Main.
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch {
            // Build the workout data on the IO dispatcher
            val workoutData = withContext(Dispatchers.IO) {
                val exerciseMap = GuideTipsManager.getInstance(context).exerciseMap

                val exerciseList = mutableListOf<ActionListVo>()
                // Creates one ActionListVo per key in the guide-tips exercise map, carrying only
                // its action ID. An empty map yields an empty list.
                for (key in exerciseMap.keys) {
                    val listVo = ActionListVo().apply {
                        actionId = key
                    }
                    exerciseList.add(listVo)
                }

                // The helper receives the argument 1 unchanged. Its result, which may be null,
                // becomes the value of withContext.
                WorkoutHelper.getInstance().buildWorkoutDataFromActions(context, 1, exerciseList)
            }

            // Back on Main thread now
            if (workoutData != null) {
                // The workout data is stored in TesterConfig before AllExerciseActivity is
                // started, so it is already set when that activity opens.
                TesterConfig.setWorkoutVo(workoutData)
                val intent = Intent(context, AllExerciseActivity::class.java)
                context.startActivity(intent)
            } else {
                ToastUtils.show(Toast.makeText(context, "No exercise data found", Toast.LENGTH_LONG))
            }
        }
    }

    private fun abTestRow(): BaseRowDescriptor {
        val row = NormalRowDescriptor(2131361807).apply {
            setTitle("AB Test")
        }
        row.setOnRowClickListener {
            // The container's context is cast to Activity, so this row requires the screen to be
            // hosted in an Activity.
            AbTestHelper.openAbTest(context as Activity)
        }
        return row
    }

    private fun adsSwitchRow(): BaseRowDescriptor {
        val row = NormalRowDescriptor(2131362217).apply {
            setTitle("Ads Switch")
        }
        row.setOnRowClickListener {
            val intent = Intent(context, DebugAdActivity::class.java)
            context.startActivity(intent)
        }
        return row
    }

    private fun configInfoRow(): BaseRowDescriptor {
        val row = NormalRowDescriptor(2131362222).apply {
            setTitle("config info")
        }
        row.setOnRowClickListener {
            // This only logs the configuration; nothing on screen changes.
            ConfigLogger.logConfig(context)
        }
        return row
    }

    private fun drinkAlertRow(): BaseRowDescriptor {
        val row = NormalRowDescriptor(2131362222).apply {
            setTitle("show drink alert")
        }
        row.setOnRowClickListener {
            DrinkReminderActivity.start(context)
        }
        return row
    }

    private fun guideRow(): BaseRowDescriptor {
        val row = NormalRowDescriptor(2131362229).apply {
            setTitle("show guide activity")
        }
        row.setOnRowClickListener {
            val intent = Intent(context, GuideActivity::class.java)
            context.startActivity(intent)
        }
        return row
    }

    private fun inactiveReminderRow(): BaseRowDescriptor {
        val row = NormalRowDescriptor(2131362230).apply {
            setTitle("Show Inactive Reminder")
        }
        row.setOnRowClickListener {
            // A new ReminderScheduler is created on each click and showReminder is called with
            // true.
            ReminderScheduler(context).showReminder(true)
        }
        return row
    }

    private fun retryRow(): BaseRowDescriptor {
        val row = NormalRowDescriptor(2131362231).apply {
            setTitle("show retry")
        }
        row.setOnRowClickListener {
            showDialog(context)
        }
        return row
    }

    private fun showDialog(context: Context) {
        val builder = ChoiceDialogBuilder(context)
        // The view is inflated with no parent because it is attached later through
        // builder.setView.
        val contentView = LayoutInflater.from(context).inflate(2131558702, null)

        val confirmBtn = contentView.findViewById<View>(2131363423)
        val cancelBtn = contentView.findViewById<TextView>(2131363240)

        builder.setView(contentView)

        val dialog = builder.create()
        // With setCancelable(true), the back key can also close the dialog, besides the two
        // buttons below.
        dialog.setCancelable(true)

        // Both buttons only dismiss the dialog; neither runs any other action.
        confirmBtn.setOnClickListener(DialogDismissListener(dialog))
        cancelBtn.setOnClickListener(DialogCloseListener(dialog))

        // If show() throws, the exception is printed and swallowed, so it does not propagate out
        // of the row's click handler.
        try {
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun exitAdsStyleRow(): BaseRowDescriptor {
        val row = NormalRowDescriptor(2131362224).apply {
            setTitle("Exit ads style")
            setSubTitle(getExitAdsStyleText())
        }
        row.setOnRowClickListener {
            val currentStyle = AdsConfig.getExitAdsStyle()
            // Cycles the style through 0, 1 and 2. For example, 2 becomes (2 + 1) % 3 = 0, which
            // displays as Default.
            val newStyle = (currentStyle + 1) % 3
            AdsConfig.setExitAdsStyle(newStyle)

            // Update the row descriptor
            val updatedDescriptor = (containerView.getDescriptor(2131362224)) as NormalRowDescriptor
            updatedDescriptor.subTitle = getExitAdsStyleText()
            containerView.updateRow(2131362224, updatedDescriptor)
        }
        return row
    }

    private fun interstitialRow(): BaseRowDescriptor {
        val row = NormalRowDescriptor(2131362530).apply {
            setTitle("Interstitial loading effect")
            setSubTitle(if (AdsConfig.isInterstitialLoadingEffect()) "Enable" else "Disable")
        }
        row.setOnRowClickListener {
            // Toggles the stored flag, then re-reads it for the subtitle, so the label shows the
            // value AdsConfig now holds.
            AdsConfig.setInterstitialLoadingEffect(!AdsConfig.isInterstitialLoadingEffect())

            // Update the row descriptor
            val updatedDescriptor = (containerView.getDescriptor(2131362530)) as NormalRowDescriptor
            updatedDescriptor.subTitle = if (AdsConfig.isInterstitialLoadingEffect()) "Enable" else "Disable"
            containerView.updateRow(2131362530, updatedDescriptor)
        }
        return row
    }

    private fun getExitAdsStyleText(): String {
        // Any value other than 1 or 2 shows Default, the same text as style 0.
        return when (AdsConfig.getExitAdsStyle()) {
            0 -> "Default"
            1 -> "See you next time"
            2 -> "Tap again to exit"
            else -> "Default"
        }
    }
}
