/*
 * Shows and edits the user's height, weight and target weight, with a two-way unit toggle. Every
 * edit first writes to ProUtils preferences. Then refreshValueViews reloads those preferences into
 * the five fields, renders the three text views, posts a ProfileChangedEvent on EventBus and shows
 * or hides the fitness-permission tip. Height and weight edits also sync through
 * BodyProfileManager, and when FitPermissionHelper reports that the body info changed they start
 * the permission flow, whose result comes back through onActivityResult. Units are always stored
 * in pairs: height unit 0 with weight unit 1, or height unit 3 with weight unit 0.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity

import android.content.Intent
import android.os.Build
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.fitness.FitPermissionHelper
import com.google.android.fitness.PermissionResultCallback
import com.cylalor.fit.GoogleFitHelper as FitClient
import com.cylalor.thirtydaylib.base.BaseActivity
import com.cylalor.thirtydaylib.views.BaseDialog
import com.cylalor.workout.userprofile.BodyProfileManager
import com.obrobex.firebase_analytics.AnalyticsLogger
import java.math.BigDecimal
import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.utils.ActionHub
import alnono.loseweightappforwomen.womenworkoutathome.utils.Callback
import alnono.loseweightappforwomen.womenworkoutathome.utils.setTransparentStatusBar
import unnamed.DateHelper
import org.greenrobot.eventbus.EventBus
import unnamed.ProfileChangedEvent
import alnono.loseweightappforwomen.womenworkoutathome.dialog.HeightPickerDialog
import unnamed.ProUtils
import alnono.loseweightappforwomen.womenworkoutathome.dialog.WeightPickerDialog
import unnamed.WeightUnitUtils
import unnamed.initStatusBar
import unnamed.setOnSafeClick
import unnamed.setStatusBarColor

class ProfileActivity : BaseActivity() {
    // Unit type: 0 cm, 3 ft+inch
    private var heightUnit = 0

    // Height
    private var height = 0f

    // Unit type: 1 kg, 0 lbs
    private var weightUnit = 1

    // Weight
    private var weight = 0f

    // Target weight
    private var targetWeight = 0f
    /**
     * Created in initListeners; onGranted in requestFitPermission dereferences it with !!, so it
     * must exist before any permission callback arrives.
     */
    private var fitClient: FitClient? = null
    override fun getLayoutId(): Int {
        return 2131558453
    }

    override fun getScreenName(): String {
        return "Profile Page"
    }

    override fun initData() {
    }

    /**
     * Order matters: fitClient is created before anything can request permission, the toggle gets
     * its first highlight from the stored weight unit, and the values render once before any
     * change callback. The ActionHub callback re-renders whenever a change is reported elsewhere;
     * onDestroy clears it.
     */
    override fun initListeners() {
        fitClient = FitClient(this)
        setupUnitClickListeners()
        setupValueClickListeners()
        refreshValueViews()

        findViewById<View>(R.id.profile_fit_permission_tip).setOnSafeClick {
            requestFitPermission()
        }

        ActionHub.subscribeChange(object : Callback {
            override fun onDone() {
                refreshValueViews()
            }
        })
    }

    override fun setupWindowAndToolbar() {
        supportActionBar!!.setTitle(getString(2131820966))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        setTransparentStatusBar(this, true)
        initStatusBar(this)
        // The status bar color is only applied on API 23 and above; older devices keep whatever
        // initStatusBar set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setStatusBarColor(
                resources.getColor(2131100192)
            )
        }
        // A null outline provider removes the app bar's elevation shadow, which only exists from
        // API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val appBar = findViewById<View>(R.id.toolbar_layout_profile)
            appBar.outlineProvider = null
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every result to the permission helper so that a flow started by checkPermission
        // can complete; the request code is not filtered here.
        FitPermissionHelper.instance.onActivityResult(this, requestCode, resultCode)
    }

    override fun onDestroy() {
        // Passing null drops this activity's callback, so later change notifications no longer
        // refresh views of a destroyed screen.
        ActionHub.subscribeChange(null)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The home arrow closes the screen, but the result still comes from super rather than
            // returning true.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Swaps drawables and text colors so the kg view looks selected and the ft view unselected;
     * selectFtUnit does the reverse. Each method sets both views, so the two are never left
     * looking selected together.
     */
    private fun selectKgUnit() {
        val tvKg = findViewById<TextView>(R.id.guide_profile_unit_kg)
        tvKg.background = ContextCompat.getDrawable(this, 2131231075)
        tvKg.setTextColor(ContextCompat.getColor(this, 2131100322))

        val tvFt = findViewById<TextView>(R.id.guide_profile_unit_ft)
        tvFt.background = ContextCompat.getDrawable(this, 2131231078)
        tvFt.setTextColor(ContextCompat.getColor(this, 2131099966))
    }

    private fun selectFtUnit() {
        val tvKg = findViewById<TextView>(R.id.guide_profile_unit_kg)
        tvKg.background = ContextCompat.getDrawable(this, 2131231076)
        tvKg.setTextColor(ContextCompat.getColor(this, 2131099966))

        val tvFt = findViewById<TextView>(R.id.guide_profile_unit_ft)
        tvFt.background = ContextCompat.getDrawable(this, 2131231077)
        tvFt.setTextColor(ContextCompat.getColor(this, 2131100322))
    }

    /**
     * In unit 3 the stored height is split into feet and inches; otherwise it is shown as whole
     * centimetres. For example, 165.7 in unit 0 truncates to "165" plus the unit label.
     */
    private fun buildHeightText(): String {
        return if (heightUnit == 3) {
            val feetData =
                WeightUnitUtils.splitHeight(
                    height.toDouble()
                )
            val feet = feetData.first
            val inches = feetData.second
            val tmp = (""
                    + feet + " " + getString(2131821105))
            (if (feet != null && feet == 0) "" else tmp) + " " + (inches!!.toInt()
                .toString() + " " + getString(2131821110))
        } else {
            ("" + height.toInt() + " " + getString(2131821092))
        }
    }

    /**
     * Returns the weight rounded to one decimal with the unit label for the current weightUnit
     * (label 2131821114 when it is 1), or an empty string when the text form is blank or any step
     * throws.
     */
    private fun formatWeight(weight: Float): String {
        val result: String
        val unit =
            if (weightUnit == 1) " " + getString(2131821114) else " " + getString(2131821115)
        val tmp = "" + weight.toString()
        try {
            // Trim surrounding whitespace before checking for an empty value
            var end = tmp.length - 1
            var start = 0
            var startFlag = true
            // Moves start forward past leading characters at or below space, then end backward
            // past trailing ones; the blank check below is made on the slice between them.
            while (start <= end) {
                val ch = if (startFlag) tmp[start] else tmp[end]
                val isSpace = ch.code <= ' '.code
                if (startFlag) {
                    if (!isSpace) {
                        startFlag = false
                    } else {
                        start++
                    }
                } else {
                    if (!isSpace) {
                        break
                    } else {
                        end--
                    }
                }
            }
            result = tmp.subSequence(start, end + 1).toString()
            return if (result.isEmpty()) {
                ""
            } else {
                // The float goes to double before rounding half-up to one place. For example,
                // 62.25f is exact in binary and becomes "62.3", and 0f becomes "0.0".
                val bd1 = BigDecimal(weight.toDouble())
                val bd = bd1.setScale(1, BigDecimal.ROUND_HALF_UP)
                bd.toPlainString() + unit
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Each row opens its picker; after a value is chosen, the handler stores it and the toggle
     * highlight is then reapplied from the unit the handler just saved.
     */
    private fun setupValueClickListeners() {
        findViewById<ConstraintLayout>(R.id.rl_guide_height).setOnClickListener {
            HeightPickerDialog(this, true, object : HeightPickerDialog.OnValueSelectedListener {
                override fun onCancel() {

                }

                override fun onValueSelected(dialog: BaseDialog, height: Int, weight: Int, age: Int) {
                    onHeightPicked(dialog)

                    // This local shadows the field and reads the unit onHeightPicked just stored;
                    // height unit 0 means the metric pair, so the kg view is highlighted.
                    val heightUnit = ProUtils.getHeightUnit(this@ProfileActivity)
                    if (heightUnit == 0) {
                        selectKgUnit()
                    } else {
                        selectFtUnit()
                    }
                }
            })
                .show()
        }

        findViewById<ConstraintLayout>(R.id.rl_guide_weight).setOnClickListener {
            WeightPickerDialog(this, true, false, object : WeightPickerDialog.OnValueSelectedListener {
                override fun onCancel() {

                }

                override fun onValueSelected(dialog: BaseDialog) {
                    onWeightPicked(dialog)

                    val weightUnit = ProUtils.getWeightUnit(this@ProfileActivity)
                    if (weightUnit == 1) {
                        selectKgUnit()
                    } else {
                        selectFtUnit()
                    }
                }
            })
                .show()
        }

        findViewById<ConstraintLayout>(R.id.rl_guide_target_weight).setOnClickListener {
            WeightPickerDialog(this, true, true, object : WeightPickerDialog.OnValueSelectedListener {
                override fun onCancel() {

                }

                override fun onValueSelected(dialog: BaseDialog) {
                    onTargetWeightPicked(dialog)
                    val weightUnit = ProUtils.getWeightUnit(this@ProfileActivity)
                    if (weightUnit == 1) {
                        selectKgUnit()
                    } else {
                        selectFtUnit()
                    }
                }
            })
                .show()
        }
    }

    /**
     * Picker unit 0 stores centimetres directly; any other unit converts feet to centimetres, so
     * height is always saved in cm. The weight unit is switched to match, keeping the unit pair
     * consistent.
     */
    private fun onHeightPicked(dialog: BaseDialog) {
        val hd = dialog as HeightPickerDialog
        val unit = hd.unit
        val newHeight: Float =
            if (unit == 0) hd.cm else WeightUnitUtils.toHeightCm(hd.feet, 3).toFloat()
        val newHeightUnit = if (unit == 0) 0 else 3
        val newWeightUnit = if (unit == 0) 1 else 0
        ProUtils.setHeight(this, newHeight)
        ProUtils.setHeightUnit(this, newHeightUnit)
        ProUtils.setWeightUnit(this, newWeightUnit)

        AnalyticsLogger.logContentSelect(this, "guide_height", "" + newHeight.toString())
        refreshValueViews()
        // Sync runs after the views refresh, so the displayed values already match what is being
        // synced.
        BodyProfileManager.INSTANCE.syncAll(this)

        // The permission flow only starts when the helper considers the new height a change (false
        // marks it as height, not weight).
        val isChanged = FitPermissionHelper.instance.isBodyInfoChanged(this, newHeight, false)
        if (isChanged) {
            requestFitPermission()
        }
    }

    /**
     * Stores only the target weight and the matching unit pair, then re-renders. This path makes
     * no sync call and no permission check.
     */
    private fun onTargetWeightPicked(dialog: BaseDialog) {
        val qd = dialog as WeightPickerDialog
        val unit = qd.unit
        val newTargetWeight: Float
        val newWeightUnit: Int
        val newHeightUnit: Int


        // A non-zero picker unit keeps the raw value with the imperial pair (3, 0); unit 0 passes
        // the value through convertWeight with 1 and stores the metric pair (0, 1).
        if (unit != 0) {
            newTargetWeight = qd.value
            newHeightUnit = 3
            newWeightUnit = 0
        } else {
            newTargetWeight = WeightUnitUtils.convertWeight(qd.value.toDouble(), 1).toFloat()
            newHeightUnit = 0
            newWeightUnit = 1
        }
        ProUtils.setWeightUnit(this, newWeightUnit)
        ProUtils.setHeightUnit(this, newHeightUnit)
        ProUtils.setTargetWeight(this, newTargetWeight)

        AnalyticsLogger.logContentSelect(this, "guide_target_weight", "" + newTargetWeight.toString())

        refreshValueViews()


    }

    /**
     * Same unit handling as the target weight. The current weight also goes into a dated body
     * record, is synced, and may trigger the permission flow.
     */
    private fun onWeightPicked(dialog: BaseDialog) {
        val picker = dialog as WeightPickerDialog

        val newWeightUnit: Int
        val newWeight: Float
        val newHeightUnit: Int
        if (picker.unit == 0) {
            newWeight = WeightUnitUtils.convertWeight(picker.value.toDouble(), 1).toFloat()
            newWeightUnit = 1
            newHeightUnit = 0
        } else {
            newWeight = picker.value
            newWeightUnit = 0
            newHeightUnit = 3
        }

        ProUtils.setWeight(this, newWeight)

        // The record is keyed by today's epoch day and pairs the new weight with the currently
        // stored height. It is saved before the units change, so it uses the height as already
        // stored.
        val today = DateHelper.toEpochDay(System.currentTimeMillis())
        BodyProfileManager.INSTANCE.saveRecordWithHeight(this, today, newWeight.toDouble(), ProUtils.getHeight(this).toDouble(), System.currentTimeMillis())

        ProUtils.setWeightUnit(this, newWeightUnit)
        ProUtils.setHeightUnit(this, newHeightUnit)

        AnalyticsLogger.logContentSelect(this, "guide_current_weight", "" + newWeight.toString())

        refreshValueViews()
        BodyProfileManager.INSTANCE.syncAll(this@ProfileActivity)

        // True marks this as a weight change; the flow starts only when the helper reports the
        // value as new.
        val isChanged = FitPermissionHelper.instance.isBodyInfoChanged(this, newWeight, true)
        if (isChanged) {
            requestFitPermission()
        }
    }

    /**
     * Tapping either toggle writes the whole unit pair, re-renders the values in the new unit,
     * then updates the highlight.
     */
    private fun setupUnitClickListeners() {
        val tvKg = findViewById<TextView>(R.id.guide_profile_unit_kg)
        tvKg.setOnClickListener {
            ProUtils.setWeightUnit(this, 1)
            ProUtils.setHeightUnit(this, 0)
            refreshValueViews()
            selectKgUnit()
        }

        val tvFt = findViewById<TextView>(R.id.guide_profile_unit_ft)
        tvFt.setOnClickListener {
            ProUtils.setWeightUnit(this, 0)
            ProUtils.setHeightUnit(this, 3)
            refreshValueViews()
            selectFtUnit()
        }

        // Initial highlight: weight unit 1 selects kg, and any other value selects ft.
        val weightUnit = ProUtils.getWeightUnit(this)
        if (weightUnit == 1) {
            selectKgUnit()
        } else {
            selectFtUnit()
        }
    }

    /**
     * Every outcome except cancel and deny hides the tip. Saved info triggers a sync, and a
     * granted permission connects the fit client.
     */
    private fun requestFitPermission() {
        FitPermissionHelper.instance.checkPermission(this, object : PermissionResultCallback {
            override fun onCancel() {

            }

            override fun onInfoSaved() {
                findViewById<View>(R.id.profile_fit_permission_tip).visibility = View.GONE
                BodyProfileManager.INSTANCE.syncAll(this@ProfileActivity)
            }

            override fun onGranted() {
                fitClient!!.connect()
                findViewById<View>(R.id.profile_fit_permission_tip).visibility = View.GONE
            }

            override fun onDenied() {

            }
        })
    }

    /**
     * Reloads units and values from preferences into the fields, so the fields always reflect the
     * last stored state. Each call posts a fresh ProfileChangedEvent, including calls made by
     * ActionHub.
     */
    private fun refreshValueViews() {
        heightUnit = ProUtils.getHeightUnit(this)
        height = WeightUnitUtils.getHeight(this)
        weightUnit = ProUtils.getWeightUnit(this)
        weight = WeightUnitUtils.getWeight(this)
        targetWeight = WeightUnitUtils.getTargetWeight(this)

        findViewById<TextView>(R.id.height_value_tv).text = buildHeightText()
        findViewById<TextView>(R.id.weight_value_tv).text = formatWeight(weight)
        findViewById<TextView>(R.id.target_weight_value_tv).text = formatWeight(targetWeight)
        EventBus.getDefault().post(ProfileChangedEvent())


        // The tip's visibility is recomputed on each refresh, so a tip hidden by a permission
        // callback can reappear if the helper still asks to prompt.
        val showFitTip = FitPermissionHelper.instance.shouldPrompt(this)
        findViewById<View>(R.id.profile_fit_permission_tip).visibility = if (showFitTip) View.VISIBLE else View.GONE
    }
}
