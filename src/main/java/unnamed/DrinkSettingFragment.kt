/*
 * Shows and edits the drink-reminder settings: capacity unit, daily target, reminder interval,
 * reminder start and end times, reminder mode and the further-reminder switch. Every value lives
 * in WaterPlanPref, and onViewCreated fills each row from those prefs before any click can arrive.
 * Row clicks go through onClick, which opens a popup list, a time picker or the mode dialog. Each
 * pick is written to WaterPlanPref first, and then the matching update method re-reads the prefs
 * to redraw its row. Interval and reminder-time picks also reschedule the alarm, and the picks are
 * logged through AnalyticsLogger.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.zaldadex.workout.waterplan.DrinkModelCenter
import com.zaldadex.workout.waterplan.R
import com.zaldadex.workout.waterplan.TimeFormatter
import com.zaldadex.workout.waterplan.WaterPlanConfig.INSTANCE as WaterPlanConfig
import com.zaldadex.workout.waterplan.data.WaterPlanPref.INSTANCE as WaterPlanPref
import com.zaldadex.workout.waterplan.data.WaterTargetPrefs
import com.zaldadex.workout.waterplan.utils.DrinkSettingPopup
import com.obrobex.firebase_analytics.AnalyticsLogger
import me.yokeyword.fragmentation.SupportFragment

/**
 * Implements View.OnClickListener itself so that one onClick can dispatch on the ids of the six
 * rows registered in initViews.
 */
class DrinkSettingFragment : SupportFragment(), View.OnClickListener {

    /**
     * Cached copies of stored prefs. The update methods overwrite them from WaterPlanPref, so they
     * hold what was last displayed and serve as the preselected value for the next popup or time
     * picker.
     */
    private var unitIndex = 0
    private var targetIndex = 0
    private var intervalIndex = 0
    private var intervalMinutes = 0
    private var startHour = 0
    private var startMinute = 0
    private var endHour = 0
    private var endMinute = 0
    /**
     * Interval choices in minutes, in 30-minute steps from 30 to 300. WaterPlanPref stores
     * milliseconds, so a position maps to a pref value by multiplying by 60 000, and a stored
     * value maps back through indexOf.
     */
    private val intervalOptions = arrayOf(30, 60, 90, 120, 150, 180, 210, 240, 270, 300)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Throws if the fragment is not attached. Both layout variants must carry the same view
        // ids, because every lookup below uses those ids whichever layout is inflated.
        val context = context!!

        return inflater.inflate(
            if (DeviceUtils.isRtl(context)) {
                R.layout.wt_fragment_drink_setting_rtl
            } else {
                R.layout.wt_fragment_drink_setting
            }, container, false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews must come first because it attaches the switch listener that refreshSwitch
        // later swaps out. The three update calls only copy prefs into views, so their order among
        // themselves does not matter.
        initViews(view)
        initToolbar()
        updateTargetViews()
        updateReminderTimeViews()
        updateModeText()
        // This runs after initSwitch has attached its listener. refreshSwitch detaches it while
        // setting isChecked, so loading the stored value writes nothing back and logs nothing.
        refreshSwitch()
        // Converts the stored milliseconds to minutes and finds that entry; for example, 5 400 000
        // / 60 / 1000 = 90, which is index 2. A stored value not in the list gives -1, and that
        // becomes the preselected position of the interval popup.
        intervalIndex =
            intervalOptions.indexOf(WaterPlanPref.reminderInterval / 60 / 1000)
        updateIntervalText()
    }

    /**
     * Each user toggle saves the new state to furtherReminder and logs it as "True" or "False".
     * Setting a listener replaces any earlier one, so refreshSwitch can call this again without
     * stacking listeners.
     */
    private fun initSwitch() {
        requireView().findViewById<SwitchCompat>(R.id.wp_setting_switch)!!.setOnCheckedChangeListener { _, isChecked ->
            WaterPlanPref.furtherReminder = isChecked
            AnalyticsLogger.logContentSelect(
                _mActivity,
                "drink_set_further_reminder",
                if (isChecked) "True" else "False"
            )
        }
    }

    /**
     * Registers this fragment as the click listener of six rows and sizes the status-bar spacer to
     * the height reported by StatusBarUtils.
     */
    private fun initViews(view: View) {
        initSwitch()
        requireView().findViewById<LinearLayout>(R.id.ll_drink_setting_capacity_tv).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.const_drink_setting_target).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_drink_setting_interval).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_drink_setting_reminder_start).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_drink_setting_reminder_end).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_drink_setting_reminder_mode).setOnClickListener(this)
        val statusBarSpaceView = requireView().findViewById<View>(R.id.status_bar_space_view)
        val layoutParams = statusBarSpaceView.layoutParams
        layoutParams.height = StatusBarUtils.getStatusBarHeight(_mActivity)
    }

    private fun initToolbar() {
        // The cast throws if the host is not an AppCompatActivity. The toolbar must become the
        // support action bar before the up arrow can be enabled on it.
        val activity = activity as AppCompatActivity
        val toolbar = requireView().findViewById<Toolbar>(R.id.setting_toolbar)
        activity.setSupportActionBar(toolbar)
        activity.supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // Alpha 0 makes only the background drawable transparent, while the title and the
        // navigation icon stay visible.
        toolbar.background.alpha = 0
        toolbar.setTitle(R.string.wt_setting_title)
        toolbar.setTitleTextColor(resources.getColor(R.color.wp_drink_title_text_color))
        // Routes the up arrow to the activity's back handling, so leaving this screen behaves like
        // a back press.
        toolbar.setNavigationOnClickListener {
            _mActivity.onBackPressed()
        }
    }

    private fun showModeDialog() {
        val unitPickerDialog = UnitPickerDialog(context)
        // The callback takes no value from the dialog. After the pick it reads
        // WaterPlanPref.reminderMode, redraws the row and logs the mode.
        unitPickerDialog.setOnModeSelected {
            // The dialog can outlive the fragment. Once the fragment is detached, requireView
            // would throw, so the callback returns early and nothing is logged.
            if (!isAdded) {
                return@setOnModeSelected
            }
            updateModeText()
            val param =
                when (WaterPlanPref.reminderMode) {
                    0 -> {
                        "Turn off"
                    }
                    1 -> {
                        "Mute"
                    }
                    2 -> {
                        "Auto"
                    }
                    else -> {
                        "Auto"
                    }
                }
            AnalyticsLogger.logContentSelect(
                _mActivity,
                "drink_set_mode",
                param
            )
        }
        unitPickerDialog.show()
    }

    /**
     * The order clear, set, reattach matters. Reattaching before setting isChecked would fire the
     * listener whenever the loaded value differs from the layout's default state.
     */
    private fun refreshSwitch() {
        val switch = requireView().findViewById<SwitchCompat>(R.id.wp_setting_switch)
        switch.setOnCheckedChangeListener(null)
        switch.isChecked = WaterPlanPref.furtherReminder
        initSwitch()
    }

    private fun updateModeText() {
        when (WaterPlanPref.reminderMode) {
            0 -> {
                requireView().findViewById<TextView>(R.id.wt_reminder_mode_state_tv)
                    .setText(R.string.wt_reminder_mode_turn_off)
            }
            1 -> {
                requireView().findViewById<TextView>(R.id.wt_reminder_mode_state_tv)
                    .setText(R.string.wt_reminder_mode_mute)
            }
            2 -> {
                requireView().findViewById<TextView>(R.id.wt_reminder_mode_state_tv)
                    .setText(R.string.wt_reminder_mode_auto)
            }
        }
    }


    private fun updateIntervalText() {
        // Integer division from milliseconds to whole minutes; for example, 7 200 000 / 1000 / 60
        // = 120, which formatDuration turns into the row label.
        intervalMinutes = WaterPlanPref.reminderInterval / 1000 / 60
        val format = WaterPlanConfig.formatDuration(context!!, intervalMinutes)
        requireView().findViewById<TextView>(R.id.wp_drink_setting_interval_minute_tv).text = format
    }

    private fun updateTargetViews() {
        unitIndex = WaterPlanPref.capacityUnit
        targetIndex = WaterPlanPref.drinkTargetIndex
        // A capacityUnit of 0 means millilitres, and any other value means fluid ounces. The same
        // targetIndex picks from getGoalAmounts for ml and from getSmallAmounts for fl oz, so both
        // lists need more than targetIndex entries or the lookup throws.
        if (unitIndex == 0) {
            //ml
            requireView().findViewById<TextView>(R.id.wp_drink_setting_unit_tv)
                .setText(getString(R.string.wt_unit_ml))
            requireView().findViewById<TextView>(R.id.wp_drink_setting_target_unit_tv).text =
                WaterPlanConfig.getGoalAmounts().map {
                    "$it ${resources.getString(R.string.wt_unit_ml)}"
                }[targetIndex]
            // The tip shows a fixed reference amount, 2000 ml here and 64 fl oz below, not the
            // chosen target.
            requireView().findViewById<TextView>(R.id.wp_drink_setting_tip_tv).text =
                getString(R.string.wt_target_desc, "2000 ${getString(R.string.wt_unit_ml)}")
        } else {
            //fl oz
            requireView().findViewById<TextView>(R.id.wp_drink_setting_unit_tv)!!
                .setText(getString(R.string.wt_unit_fl_oz))
            requireView().findViewById<TextView>(R.id.wp_drink_setting_target_unit_tv).text =
                WaterPlanConfig.getSmallAmounts().map {
                    "$it ${resources.getString(R.string.wt_unit_fl_oz)}"
                }[targetIndex]
            requireView().findViewById<TextView>(R.id.wp_drink_setting_tip_tv).text =
                getString(R.string.wt_target_desc, "64 ${getString(R.string.wt_unit_fl_oz)}")
        }
    }

    private fun updateReminderTimeViews() {
        // Refreshes the four cached time fields as well, so the next time picker opens at the
        // stored start and end.
        startHour = WaterPlanPref.reminderStartHour
        startMinute = WaterPlanPref.reminderStartMinute
        requireView().findViewById<TextView>(R.id.wp_drink_reminder_start_hours_tv).text =
            TimeFormatter.formatTime(
                startHour,
                startMinute
            )

        endHour = WaterPlanPref.reminderEndHour
        endMinute = WaterPlanPref.reminderEndMinute
        requireView().findViewById<TextView>(R.id.wp_drink_reminder_end_hours_tv).text =
            TimeFormatter.formatTime(
                endHour,
                endMinute
            )
    }

    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            R.id.ll_drink_setting_capacity_tv -> {
                // Reloaded from the pref so the popup preselects the stored unit.
                unitIndex = WaterPlanPref.capacityUnit
                val listOf = listOf(
                    resources.getString(R.string.wt_unit_ml),
                    resources.getString(R.string.wt_unit_fl_oz)
                )
                DrinkSettingPopup.showDropDownList(
                    context,
                    requireView().findViewById<TextView>(R.id.wp_drink_setting_unit_tv),
                    listOf.toTypedArray(),
                    unitIndex
                ) { pos: Int ->
                    val param = if (pos == 0) "ml" else "fl oz"
                    // unitIndex still holds the unit from before this pick, because it is only
                    // reloaded by updateTargetViews below. The logged value is therefore taken
                    // from pos, the newly chosen unit.
                    AnalyticsLogger.logContentSelect(
                        _mActivity,
                        "drink_set_units_click",
                        param
                    )
                    WaterPlanPref.capacityUnit = pos
                    updateTargetViews()
                }
            }
            R.id.const_drink_setting_target -> {
                // Built from the cached unitIndex, which updateTargetViews brings in line with the
                // pref after every unit pick, so the list matches the unit on screen.
                val list: List<String> = if (unitIndex == 0) {
                    WaterPlanConfig.getGoalAmounts().map {
                        "$it ${resources.getString(R.string.wt_unit_ml)}"
                    }
                } else {
                    WaterPlanConfig.getSmallAmounts().map {
                        "$it ${resources.getString(R.string.wt_unit_fl_oz)}"
                    }
                }
                DrinkSettingPopup.showDropDownList(
                    context,
                    requireView().findViewById<TextView>(R.id.wp_drink_setting_target_unit_tv),
                    list.toTypedArray(),
                    targetIndex
                ) { pos: Int ->
                    targetIndex = pos
                    // The new index is stored before WaterTargetPrefs.drinkTargetCount is read and
                    // copied into the model's interval factors.
                    WaterPlanPref.drinkTargetIndex = targetIndex
                    DrinkModelCenter.getInstance(_mActivity).intervalFactors.drinkTargetCount = WaterTargetPrefs.drinkTargetCount
                    updateTargetViews()
                    // Read after updateTargetViews has run, so the logged value is the new target
                    // label with its unit, exactly as shown in the row.
                    val param =
                        requireView().findViewById<TextView>(R.id.wp_drink_setting_target_unit_tv)!!.text.toString()
                    AnalyticsLogger.logContentSelect(
                        _mActivity,
                        "drink_set_target_click",
                        param
                    )
                }
            }
            R.id.ll_drink_setting_interval -> {
                DrinkSettingPopup.showDropDownList(
                    context,
                    requireView().findViewById<TextView>(R.id.wp_drink_setting_interval_minute_tv),
                    intervalOptions.map {
                        // Uses the same formatDuration as updateIntervalText, so the popup entries
                        // match the row label.
                        return@map WaterPlanConfig.formatDuration(context!!, it)
                    }.toTypedArray(),
                    intervalIndex
                ) { index: Int ->
                    intervalIndex = index
                    // Minutes to milliseconds: picking index 3 stores 120 * 60 * 1000 = 7 200 000.
                    // The pref is written first because updateIntervalText re-reads it to draw the
                    // row.
                    WaterPlanPref.reminderInterval = (intervalOptions[index]) * 60 * 1000
                    updateIntervalText()
                    DrinkModelCenter.getInstance(activity!!).reminderManager.scheduleAlarm()
                    // Logs the plain minute count, for example "120", not the formatted label.
                    AnalyticsLogger.logContentSelect(
                        _mActivity,
                        "drink_set_interval",
                        intervalOptions[intervalIndex].toString()
                    )
                }
            }
            R.id.ll_drink_setting_reminder_start -> {
                // The picker opens at the cached start time. On a pick, the listener saves hour
                // and minute, redraws both time rows, reschedules the alarm and logs the time
                // without zero padding, so 8 and 5 are logged as "8:5".
                val dialog = TimePickerDialog2(
                    activity,
                    startHour,
                    startMinute,
                    object : TimePickerDialog2.TimeSetListener {
                        override fun onTimeSet(hour: Int, minute: Int) {
                            startHour = hour
                            startMinute = minute
                            WaterPlanPref.reminderStartHour = startHour
                            WaterPlanPref.reminderStartMinute = startMinute
                            updateReminderTimeViews()
                            // activity!! throws if the fragment has been detached by the time the
                            // pick arrives.
                            DrinkModelCenter.getInstance(activity!!).reminderManager.scheduleAlarm()
                            AnalyticsLogger.logContentSelect(
                                _mActivity,
                                "drink_set_start",
                                "$startHour:$startMinute"
                            )
                        }
                    })
                dialog.setTitle(getString(R.string.wt_reminder_start))
                dialog.show()
            }
            R.id.ll_drink_setting_reminder_end -> {
                // Same flow as the start picker, using the end fields, the end prefs and the
                // drink_set_end event.
                val dialog = TimePickerDialog2(
                    activity,
                    endHour,
                    endMinute,
                    object : TimePickerDialog2.TimeSetListener {
                        override fun onTimeSet(hour: Int, minute: Int) {
                            endHour = hour
                            endMinute = minute
                            WaterPlanPref.reminderEndHour = endHour
                            WaterPlanPref.reminderEndMinute = endMinute
                            updateReminderTimeViews()
                            DrinkModelCenter.getInstance(activity!!).reminderManager.scheduleAlarm()
                            AnalyticsLogger.logContentSelect(
                                _mActivity,
                                "drink_set_end",
                                "$endHour:$endMinute"
                            )
                        }
                    })

                dialog.setTitle(getString(R.string.wt_reminder_end))
                dialog.show()
            }
            // Unlike the interval and time picks, a mode change does not call scheduleAlarm here.
            R.id.ll_drink_setting_reminder_mode -> {
                showModeDialog()
            }
        }
    }
}
