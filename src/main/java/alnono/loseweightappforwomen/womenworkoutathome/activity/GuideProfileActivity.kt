/*
 * Runs a two-step onboarding screen: the user first picks a goal from a staggered animated list,
 * then sets height, current weight and target weight through picker dialogs before moving on to
 * plan setup. Units and values are persisted through AccessHelper, and refreshValues reads them
 * back into the fields and fills the three value labels after every change. Transitions between
 * the steps use AnimatorSets that share animatorListener, and inProfileStep changes only when a
 * transition ends, so onBackPressed acts on the step that was showing before. Skipping, finishing,
 * and pressing back from the goal step all store has_show_guide as true.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import com.cylalor.thirtydaylib.views.BaseDialog
import com.cylalor.workout.userprofile.data.WeightRecords
import com.obrobex.firebase_analytics.AnalyticsLogger as EventLogger
import java.math.BigDecimal
import alnono.loseweightappforwomen.womenworkoutathome.LWIndexActivity
import alnono.loseweightappforwomen.womenworkoutathome.R
import unnamed.ProUtils as AccessHelper
import unnamed.AnimationHelper
import unnamed.DateHelper
import unnamed.GoalViewHandler
import alnono.loseweightappforwomen.womenworkoutathome.dialog.HeightPickerDialog
import unnamed.InterpolatorHelper
import unnamed.WorkoutPrefs as LevelHelper
import unnamed.LocaleHelper
import unnamed.StatusBarUtil
import unnamed.TitleViewHandler
import unnamed.UnitHelper
import alnono.loseweightappforwomen.womenworkoutathome.dialog.WeightPickerDialog

class GuideProfileActivity : AppCompatActivity() {
    /**
     * Height unit code read back from AccessHelper; formatHeightText treats 3 as feet and inches
     * and any other value as centimetres.
     */
    private var heightUnit: Int = 0
    private var heightValue: Float = 0f
    /**
     * Weight unit code; formatWeight shows 1 as kilograms and any other value as pounds, and the
     * kg button stores 1 while the ft button stores 0.
     */
    private var weightUnit: Int = 1
    private var weightValue: Float = 0f
    /**
     * Target weight in the current weight unit, loaded by refreshValues and passed to the target
     * picker as its starting value.
     */
    private var targetWeightValue: Float = 0f

    private var titleViewHandler1: TitleViewHandler? = null
    private var titleViewHandler2: TitleViewHandler? = null
    private var goalHandler: GoalViewHandler? = null
    /**
     * Becomes true only when the forward transition ends and false when the backward one ends;
     * onBackPressed and the skip event both read it.
     */
    private var inProfileStep: Boolean = false
    /**
     * True from the start to the end of any transition set that has animatorListener attached.
     */
    private var isAnimating: Boolean = false
    private val animatorListener: Animator.AnimatorListener = object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            isAnimating = true
        }

        override fun onAnimationEnd(animation: Animator) {
            isAnimating = false
        }
    }

    /**
     * Logs which step was skipped, marks the guide as shown, and opens LWIndexActivity with
     * EXTRA_FROM_SPLASH; finish() keeps this screen out of the back stack.
     */
    private fun skipGuide() {
        EventLogger.logEvent(this, "b_guide_skip", if (this.inProfileStep) "profile" else "goal")
        AccessHelper.putBoolean(this, "has_show_guide", true)
        val intent = Intent(this, LWIndexActivity::class.java)
        intent.putExtra("EXTRA_FROM_SPLASH", true)
        startActivity(intent)
        finish()
    }


    //region Initialization
    private fun initViews() {
        // The title handlers are created first because animateGoalStep dereferences
        // titleViewHandler1 with !!; the plan group starts visible and the profile group hidden,
        // so only the goal step shows at first.
        this.titleViewHandler1 = TitleViewHandler(findViewById(R.id.title_layout_1))
        this.titleViewHandler2 = TitleViewHandler(findViewById(R.id.title_layout_2))
        val gp1 = findViewById<Group>(R.id.plan_group)
        gp1.visibility = View.VISIBLE
        val gp2 = findViewById<Group>(R.id.profile_group)
        gp2.visibility = View.GONE
        initProfileData()
        animateGoalStep()
        bindUnitButtons()
        bindRowClicks()
        bindTopButtons()
    }

    private fun bindTopButtons() {
        findViewById<ImageView>(R.id.back_button).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.skip_button).setOnClickListener { skipGuide() }
    }

    /**
     * Each unit button stores the weight and height codes as a pair (kg: weight 1 and height 0;
     * ft: weight 0 and height 3), restyles the toggle, and refreshes so the labels redraw in the
     * new units.
     */
    private fun bindUnitButtons() {
        findViewById<TextView>(R.id.guide_profile_unit_kg).setOnClickListener {
            AccessHelper.setWeightUnit(this, 1)
            AccessHelper.setHeightUnit(this, 0)
            selectKgUnit()
            refreshValues()
        }
        findViewById<TextView>(R.id.guide_profile_unit_ft).setOnClickListener {
            AccessHelper.setWeightUnit(this, 0)
            AccessHelper.setHeightUnit(this, 3)
            selectFtUnit()
            refreshValues()
        }
        findViewById<TextView>(R.id.guide_profile_btn_next).setOnClickListener {
            finishToSetupPlan()
        }
        // The starting highlight follows only the stored weight unit.
        if (AccessHelper.getWeightUnit(this) == 1) {
            selectKgUnit()
        } else {
            selectFtUnit()
        }
    }

    private fun bindRowClicks() {
        findViewById<ConstraintLayout>(R.id.rl_guide_height).setOnClickListener {
            // The picker receives whether height is in feet (code 3), the current value and the
            // constant 200; onHeightPicked handles its result.
            HeightPickerDialog.show(supportFragmentManager, (heightUnit == 3), heightValue.toDouble(),
                200
            ) { dialog -> onHeightPicked(dialog) }
        }
        findViewById<ConstraintLayout>(R.id.rl_guide_weight).setOnClickListener {
            // The flag tells the picker whether weight is in kilograms (code 1); the same picker
            // class serves the target row below.
            WeightPickerDialog.show(supportFragmentManager,
                getString(R.string.current_weight),
                (weightUnit == 1), weightValue.toDouble()
            ) { dialog -> onCurrentWeightPicked(dialog) }
        }
        findViewById<ConstraintLayout>(R.id.rl_guide_target_weight).setOnClickListener {
            WeightPickerDialog.show(supportFragmentManager,
                getString(R.string.sug_target_weight),
                (weightUnit == 1), targetWeightValue.toDouble()
            ) { dialog -> onTargetWeightPicked(dialog) }
        }
    }
    //endregion

    //region Animation
    private fun createFadeSlide(target: View): Animator {
        // Fades the view and translates it by 170 in Y at the same time, over 480 ms with the
        // shared interpolator.
        val fade = AnimationHelper.fade(target, false, null)
        val move = AnimationHelper.translateY(target, 170, false, null)
        val play = AnimatorSet()
        play.playTogether(fade, move)
        play.interpolator = InterpolatorHelper.defaultInterpolator()
        play.duration = 480
        return play
    }

    private fun animateGoalStep() {
        // The back button is hidden because no step comes before the goal step.
        findViewById<ImageView>(R.id.back_button).visibility = View.INVISIBLE
        this.titleViewHandler1?.setTitle(R.string.title_what_your_goal)
        this.titleViewHandler1?.setSubTitle(R.string.sub_title_what_your_goal)
        this.goalHandler = GoalViewHandler(findViewById(R.id.container_guide_level))
        // Choosing a goal stores the level first, then starts the transition to the profile step.
        this.goalHandler?.setOnGoalSelectedListener { index ->
            selectLevel(index)
            showProfileStep()
        }
        // Each target is set to alpha 0 before its animator so nothing shows before its delay. The
        // four goals start at 150, 300, 450 and 600 ms, 150 ms apart, after the title has begun.
        this.titleViewHandler1!!.view.alpha = 0f
        val animHead = this.titleViewHandler1!!.enterAnimator()
        findViewById<TextView>(R.id.goal_lose_weight).alpha = 0f
        val animLose = createFadeSlide(findViewById<TextView>(R.id.goal_lose_weight))
        animLose.startDelay = 150
        findViewById<TextView>(R.id.goal_butt).alpha = 0f
        val animButt = createFadeSlide(findViewById<TextView>(R.id.goal_butt))
        animButt.startDelay = 300
        findViewById<TextView>(R.id.goal_lose_belly).alpha = 0f
        val animBelly = createFadeSlide(findViewById<TextView>(R.id.goal_lose_belly))
        animBelly.startDelay = 450
        findViewById<TextView>(R.id.goal_muscle).alpha = 0f
        val animMuscle = createFadeSlide(findViewById<TextView>(R.id.goal_muscle))
        animMuscle.startDelay = 600
        // playTogether combined with per-child start delays produces the stagger, and the shared
        // listener keeps isAnimating true until the last item finishes.
        val set = AnimatorSet()
        set.playTogether(animHead, animLose, animButt, animBelly, animMuscle)
        set.addListener(this.animatorListener)
        set.start()
    }

    private fun showProfileStep() {
        // The incoming title, profile container and next button are set to alpha 0 before they
        // become visible, so they appear only through their fade animations.
        findViewById<ImageView>(R.id.back_button).visibility = View.VISIBLE
        this.titleViewHandler2?.setTitle(R.string.profile_title)
        this.titleViewHandler2?.setSubTitle(R.string.profile_sub_title)
        this.titleViewHandler2?.view?.alpha = 0f
        findViewById<View>(R.id.container_guide_profile).alpha = 0f
        findViewById<TextView>(R.id.guide_profile_btn_next).alpha = 0f
        findViewById<Group>(R.id.profile_group).visibility = View.VISIBLE
        findViewById<View>(R.id.container_guide_profile).visibility = View.VISIBLE
        val animSecondOut = TitleViewHandler.forwardAnimator(this.titleViewHandler2, this.titleViewHandler1)
        val animFirstOut = this.goalHandler?.exitAnimator()
        // The profile container fades and slides 300 in X over 360 ms after a 200 ms delay. The
        // next button scales and fades in with the same delay but keeps the default duration.
        val p1 = AnimationHelper.translateX(findViewById(R.id.container_guide_profile), 300, false, null)
        val p2 = AnimationHelper.fade(findViewById(R.id.container_guide_profile), false, null)
        val s1 = AnimatorSet()
        s1.playTogether(p2, p1)
        s1.duration = 360
        s1.startDelay = 200
        val nex1 = AnimationHelper.scale(findViewById<TextView>(R.id.guide_profile_btn_next), 1.0f, 0.0f, false, null)
        val nex2 = AnimationHelper.fade(findViewById<TextView>(R.id.guide_profile_btn_next), false, null)
        val s2 = AnimatorSet()
        s2.playTogether(nex2, nex1)
        s2.startDelay = 200
        val set = AnimatorSet()
        set.playTogether(animFirstOut, s1, animSecondOut, s2)
        // The interpolator set on the parent set is applied to every child animator.
        set.interpolator = InterpolatorHelper.defaultInterpolator()
        set.addListener(this.animatorListener)
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Set only after the whole set ends, so until then onBackPressed still treats the
                // screen as the goal step.
                inProfileStep = true
            }
        })
        set.start()
    }

    /**
     * Reverses showProfileStep. The goal view and first title become visible again, with the title
     * starting at alpha 0, and the profile container and next button are animated with the true
     * flag and then hidden.
     */
    private fun showPlanStep() {
        findViewById<ImageView>(R.id.back_button).visibility = View.INVISIBLE
        this.titleViewHandler1?.setTitle(R.string.title_what_your_goal)
        this.titleViewHandler1?.setSubTitle(R.string.sub_title_what_your_goal)
        this.goalHandler?.view?.visibility = View.VISIBLE
        this.titleViewHandler1?.view?.visibility = View.VISIBLE
        this.titleViewHandler1?.view?.alpha = 0f
        val animSecondOut = TitleViewHandler.backwardAnimator(this.titleViewHandler1, this.titleViewHandler2)
        val animFirstOut = this.goalHandler?.enterAnimator()
        val p1 = AnimationHelper.fade(findViewById(R.id.container_guide_profile), true, null)
        val p2 = AnimationHelper.translateX(findViewById(R.id.container_guide_profile), 300, true, object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Hides the container once its slide ends, so it stays out of the layout while the
                // goal step is shown.
                findViewById<View>(R.id.container_guide_profile).visibility = View.GONE
            }
        })
        val s1 = AnimatorSet()
        s1.playTogether(p1, p2)
        s1.duration = 360
        s1.startDelay = 40
        val nex1 = AnimationHelper.scale(findViewById<TextView>(R.id.guide_profile_btn_next), 1.0f, 0.0f, true, null)
        val nex2 = AnimationHelper.fade(findViewById<TextView>(R.id.guide_profile_btn_next), true, null)
        val s2 = AnimatorSet()
        s2.playTogether(nex2, nex1)
        s2.duration = 600
        // The profile group is hidden only when the next button's fade ends, after s2's 600 ms.
        nex2.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                findViewById<Group>(R.id.profile_group).visibility = View.GONE
            }
        })
        val set = AnimatorSet()
        set.playTogether(animFirstOut, s1, animSecondOut, s2)
        set.addListener(this.animatorListener)
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                inProfileStep = false
            }
        })
        set.start()

        // The plan group is made visible right away rather than when the set finishes.
        findViewById<Group>(R.id.plan_group).visibility = View.VISIBLE
    }
    //endregion

    //region Lifecycle and Navigation
    override fun onBackPressed() {
        // On the profile step, back returns to the goal step. On the goal step, it marks the guide
        // as shown and leaves normally.
        if (this.inProfileStep) {
            showPlanStep()
        } else {
            AccessHelper.putBoolean(this, "has_show_guide", true)
            super.onBackPressed()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is routed through onBackPressed and consumed, so both back paths follow the
        // same step logic.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
    //endregion

    //region Data and Logic
    private fun refreshValues() {
        // Loads units and values into the fields, then writes the labels. The height and target
        // defaults below are stored after the labels are filled, so they appear only on the next
        // refresh.
        heightUnit = AccessHelper.getHeightUnit(this)
        heightValue = UnitHelper.getHeightValue(this)
        weightUnit = AccessHelper.getWeightUnit(this)
        weightValue = UnitHelper.getWeightValue(this)
        targetWeightValue = UnitHelper.getTargetWeightValue(this)
        findViewById<TextView>(R.id.height_value_tv).text = formatHeightText()
        findViewById<TextView>(R.id.weight_value_tv).text = formatWeight(weightValue)
        findViewById<TextView>(R.id.target_weight_value_tv).text = formatWeight(targetWeightValue)
        // Fall back to a default height and target weight when none are stored
        if (AccessHelper.getHeight(this).toDouble() < 1E-6) {
            AccessHelper.setHeight(this, 165f)
        }
        if (AccessHelper.getTargetWeight(this).toDouble() < 1E-6) {
            // The 60 default is converted with unit code 1 before it is stored.
            AccessHelper.setTargetWeight(this, UnitHelper.convertWeight(60.0f, 1).toFloat())
        }
    }

    private fun initProfileData() {
        // refreshValues runs first so weightValue is loaded before today's record is saved.
        refreshValues()
        // The record is keyed by the start of today, with the current time passed separately.
        val startTime = DateHelper.startOfDay(System.currentTimeMillis())
        var w = weightValue.toDouble()
        // When the weight unit is 1, the displayed value is converted with code 1 before it is
        // saved.
        if (AccessHelper.getWeightUnit(this) == 1) {
            w = UnitHelper.convertWeight(w, 1)
        }
        WeightRecords.saveWeight(this, startTime, w, AccessHelper.getHeight(this), System.currentTimeMillis())
    }

    private fun finishToSetupPlan() {
        EventLogger.logEvent(this, "b_guide_done", "profile")
        // Logs height, weight and target joined by underscores, for example 165.0_60.0_55.0 in
        // Kotlin's Float formatting.
        EventLogger.logEvent(this, "b_guide_profile", "${AccessHelper.getHeight(this)}_${AccessHelper.getWeight(this)}_${AccessHelper.getTargetWeight(this)}")
        AccessHelper.putBoolean(this, "has_show_guide", true)
        // The unit keys are removed once the guide is complete.
        AccessHelper.removeKey("height_unit")
        AccessHelper.removeKey("weight_unit")

        val intent = Intent(this, SetupCardPlanActivity::class.java)
        // CLEAR_TOP together with SINGLE_TOP reuses an existing SetupCardPlanActivity in the task
        // instead of stacking a new one.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
        finish()
    }
    //endregion

    //region Formatting
    private fun formatHeightText(): String {
        // For feet, the pair from toFeetAndInches is split and the inches are truncated by toInt;
        // a pair of 5 and 5.9 gives 5 feet and 5 inches. When the feet part is 0, the text begins
        // with a space.
        return if (heightUnit == 3) {
            val pair = UnitHelper.toFeetAndInches(heightValue)
            val foot = pair.first as Int?
            val inch = pair.second as Double?
            var footText = foot.toString() + " " + getString(R.string.foot)
            // A zero feet part is left out
            if (foot != null && foot == 0) {
                footText = ""
            }
            footText + " " + (inch!!.toInt().toString() + " " + getString(R.string.sug_inch))
        } else {
            // Centimetres are truncated, not rounded, so 165.7 is shown as 165.
            heightValue.toInt().toString() + " " + getString(R.string.sug_cm)
        }
    }

    /**
     * The value is formatted in whichever unit weightUnit names, despite the parameter name.
     * setScale(1, 4) rounds half up to one decimal, so 62.25 is shown as 62.3. Any exception
     * returns an empty string.
     */
    private fun formatWeight(kg: Float): String {
        val unit = if (weightUnit == 1) (" " + getString(R.string.sug_kg)) else (" " + getString(R.string.unit_Pound))
        try {
            val numberStr = "" + kg.toString()
            if (numberStr.trim().length == 0) return ""
            return BigDecimal(kg.toDouble()).setScale(1, 4).toPlainString() + unit
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }
    //endregion

    //region Unit selection
    private fun selectKgUnit() {
        // Highlights kg with the orange left background and white text, and resets ft to the
        // normal right style.
        val container = findViewById<TextView>(R.id.guide_profile_unit_kg)
        container.background = ContextCompat.getDrawable(this, R.drawable.bg_btn_select_orange_left_selected)
        findViewById<TextView>(R.id.guide_profile_unit_kg).setTextColor(ContextCompat.getColor(this, R.color.white))
        findViewById<TextView>(R.id.guide_profile_unit_ft).background = ContextCompat.getDrawable(this, R.drawable.bg_btn_select_right_normal)
        findViewById<TextView>(R.id.guide_profile_unit_ft).setTextColor(ContextCompat.getColor(this, R.color.textColor_secondary))
    }

    private fun selectFtUnit() {
        // Mirror of selectKgUnit, with ft highlighted on the right.
        findViewById<TextView>(R.id.guide_profile_unit_ft).background = ContextCompat.getDrawable(this, R.drawable.bg_btn_select_orange_right_selected)
        findViewById<TextView>(R.id.guide_profile_unit_ft).setTextColor(ContextCompat.getColor(this, R.color.white))
        findViewById<TextView>(R.id.guide_profile_unit_kg).background = ContextCompat.getDrawable(this, R.drawable.bg_btn_select_left_normal)
        findViewById<TextView>(R.id.guide_profile_unit_kg).setTextColor(ContextCompat.getColor(this, R.color.textColor_secondary))
    }
    //endregion

    //region Pickers callbacks
    private fun onHeightPicked(picker: BaseDialog?) {
        val t = picker as HeightPickerDialog
        // Any nonzero picker unit maps to height code 3. Inches are converted with code 3, while
        // centimetres are stored as they are.
        val unit = if (t.selectedUnit() != 0) 3 else 0
        val value = if (unit != 0) UnitHelper.convertHeight(t.inchHeight(), 3).toFloat() else t.cmHeight()
        AccessHelper.setHeight(this, value)
        AccessHelper.setHeightUnit(this, unit)
        // The weight unit is set to match the height unit (cm gives 1, feet gives 0), so both stay
        // paired as the unit buttons set them.
        AccessHelper.setWeightUnit(this, if (unit == 0) 1 else 0)
        EventLogger.logEvent(this, "guide_height", "" + value.toString())
        refreshValues()
    }

    private fun onCurrentWeightPicked(picker: BaseDialog?) {
        val t = picker as WeightPickerDialog
        val unit = if (t.selectedUnit() != 0) 3 else 0
        // In unit 0, the picked weight is converted with code 1; otherwise it is stored as picked.
        // The same value is written to today's weight record.
        val value = if (unit != 0) t.weight() else UnitHelper.convertWeight(t.weight(), 1).toFloat()
        AccessHelper.setWeight(this, value)
        val startTime = DateHelper.startOfDay(System.currentTimeMillis())
        WeightRecords.saveWeight(this, startTime, value.toDouble(), AccessHelper.getHeight(this), System.currentTimeMillis())
        AccessHelper.setWeightUnit(this, if (unit == 0) 1 else 0)
        AccessHelper.setHeightUnit(this, unit)
        EventLogger.logEvent(this, "guide_current_weight", "" + value.toString())
        refreshValues()
    }

    private fun onTargetWeightPicked(picker: BaseDialog?) {
        val t = picker as WeightPickerDialog
        val unit = if (t.selectedUnit() != 0) 3 else 0
        // Uses the same unit mapping and conversion as the current weight, but the target is not
        // written to the weight records.
        val value = if (unit == 0) UnitHelper.convertWeight(t.weight(), 1).toFloat() else t.weight()
        AccessHelper.setWeightUnit(this, if (unit == 0) 1 else 0)
        AccessHelper.setHeightUnit(this, unit)
        AccessHelper.setTargetWeight(this, value)
        EventLogger.logEvent(this, "guide_target_weight", "" + value.toString())
        refreshValues()
    }
    //endregion

    //region Goal selection
    private fun selectLevel(index: Int) {
        // The index is stored both through LevelHelper and under tag_level_last_pos. Any index
        // outside 1 to 4 is logged as Lose Weight.
        LevelHelper.setLevel(this, index)
        AccessHelper.putInt(this, "tag_level_last_pos", index)
        val name = when (index) {
            1 -> "Lose Weight"
            2 -> "Butt Lift"
            3 -> "Lose Belly"
            4 -> "Build muscle"
            else -> "Lose Weight"
        }
        EventLogger.logEvent(this, "guide_goal", name)
    }
    //endregion

    //region Lifecycle
    override fun attachBaseContext(newBase: Context?) {
        // newBase!! throws if the context is null; the wrapped context from LocaleHelper becomes
        // the activity's base.
        super.attachBaseContext(LocaleHelper.wrap(newBase!!))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guide_profile_lw)
        // On API 23 and above, the status bar is made transparent and then tinted with
        // colorPrimary at alpha 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTransparent(this)
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary), 0)
        }
        // initViews runs after setContentView because every step it takes looks up views in that
        // layout.
        initViews()
    }
    //endregion
}
