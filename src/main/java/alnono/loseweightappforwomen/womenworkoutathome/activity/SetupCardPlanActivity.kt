/*
 * Shows the user's current BMI, target BMI and BMI category, then plays a progress animation and,
 * when it ends, reveals a plan card with two buttons. Control runs from onCreate to showBMI and
 * playProgressAnimation. The animation's end listener calls guideAnim, which styles the card for
 * the stored level and calls initButton to attach the click handlers. One button builds a
 * WorkoutVo from the stored plan level and hands it to WorkoutLauncher. The other opens
 * LWIndexActivity, posts SetupFinishedEvent and finishes this activity.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import com.zaldadex.workout.waterplan.data.WaterPlanPrefs
import com.cylalor.explore.util.ExploreUtils
import com.obrobex.firebase_analytics.AnalyticsLogger

import java.math.BigDecimal

import alnono.loseweightappforwomen.womenworkoutathome.LWIndexActivity
import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.utils.WorkoutLauncher
import alnono.loseweightappforwomen.womenworkoutathome.views.ProgressRing
import alnono.loseweightappforwomen.womenworkoutathome.views.WaterRippleView

import org.greenrobot.eventbus.EventBus

import unnamed.AnimatorHelper
import unnamed.LocaleHelper
import unnamed.setStatusBarLightMode
import unnamed.setStatusBarColor
import unnamed.SetupFinishedEvent
import unnamed.WorkoutVo
import unnamed.WorkoutDataHelper as WorkoutRules
import unnamed.PlanPrefs
import unnamed.HeightUtils
import unnamed.ResourceHelper
import unnamed.UserPrefs

class SetupCardPlanActivity : AppCompatActivity() {
    /**
     * The bands are checked from lowest upward, so a value exactly on a boundary falls into the
     * higher band: 18.5 is normal weight, 25.0 overweight and 35.0 severely obese.
     */
    private fun getBMICategory(bmi: Float): String {
        if (bmi < 16) {
            return getString(R.string.rp_bmi_severely_underweight)
        }
        return if (bmi < 18.5f) {
            getString(R.string.rp_bmi_underweight)
        } else if (bmi < 25) {
            getString(R.string.rp_bmi_normal_weight)
        } else if (bmi < 30) {
            getString(R.string.rp_bmi_overweight)
        } else if (bmi < 35) {
            getString(R.string.rp_bmi_moderately_obese)
        } else {
            getString(R.string.rp_bmi_severely_obese)
        }

    }

    /**
     * Joins an alpha animator and a slide-up animator for one view so they run in parallel.
     * Callers set the duration and delay on this set or on a set that contains it.
     */
    private fun getAnimatorSlideUp(view: View): Animator {
        return AnimatorSet().apply {
            playTogether(
                AnimatorHelper.alphaAnimator(view, false, null),
                AnimatorHelper.slideUpAnimator(view, 320, false, null)
            )
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setLevelText(@StringRes strid: Int) {
        findViewById<TextView>(R.id.level_card_tv).text = resources.getText(strid)
    }

    /**
     * Runs only from the progress animation's end listener, so the result views appear once the
     * progress animation has played.
     */
    @SuppressLint("SetTextI18n")
    private fun guideAnim() {
        AnalyticsLogger.logEvent(this, "guide_animation", "")
        // These views start fully transparent so the animators below can fade them in. Without
        // this they would be visible before their slide-up begins.
        val layoutBMI = findViewById<LinearLayout>(R.id.ll_guide_bmi_value)
            .apply { alpha = 0f }
        val tvBMISubtitle = findViewById<TextView>(R.id.guide_bmi_subtitle)
            .apply { alpha = 0f }
        val tvTargetBMI = findViewById<TextView>(R.id.tv_guide_target_bmi)
            .apply { alpha = 0f }
        val title = findViewById<TextView>(R.id.plan_title).apply {
            alpha = 0f
        }
        val card = findViewById<ConstraintLayout>(R.id.plan_card).apply {
            alpha = 0f
        }
        findViewById<View>(R.id.layout).visibility = View.GONE
        findViewById<View>(R.id.view).visibility = View.VISIBLE
        val levelImg = findViewById<ImageView>(R.id.level_card_iv)
        val iconImageView = findViewById<ImageView>(R.id.icon_card_iv)
        // Levels 1 to 4 each choose a label, two images and an aspect ratio for the background
        // icon. Any other stored level leaves these views as the layout defines them.
        val level = PlanPrefs.getLevel(this)
        if (level == 1) {
            setLevelText(R.string.pose_level_easy)
            levelImg.setImageResource(R.drawable.ic_level_easy_new)
            iconImageView.setImageResource(R.drawable.ic_level_easy_bg)
            (iconImageView.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "198:520"
        } else if (level == 2) {
            setLevelText(R.string.rp_intermediate)
            levelImg.setImageResource(R.drawable.ic_level_middle_new)
            iconImageView.setImageResource(R.drawable.ic_level_middle_bg)
            (iconImageView.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "228:560"

        } else if (level == 3) {
            setLevelText(R.string.rp_professional)
            levelImg.setImageResource(R.drawable.ic_level_hard_new)
            iconImageView.setImageResource(R.drawable.ic_level_hard_bg)
            (iconImageView.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "256:560"

        } else if (level == 4) {
            setLevelText(R.string.rp_expert)
            levelImg.setImageResource(R.drawable.ic_level_crazy_new)
            iconImageView.setImageResource(R.drawable.ic_level_crazy_bg)
            (iconImageView.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "224:560"

        }

        // The click handlers are attached here, so the buttons do nothing until the result view is
        // shown.
        initButton()

        val titleAnim = getAnimatorSlideUp(title).apply {
            startDelay = 120
        }

        // The set's 480 ms duration replaces each child's own duration. The title keeps its 120 ms
        // start delay, so it trails the BMI texts and ends at 600 ms.
        val bmiAnimationSet = AnimatorSet().apply {
            playTogether(
                getAnimatorSlideUp(layoutBMI),
                getAnimatorSlideUp(tvBMISubtitle),
                getAnimatorSlideUp(tvTargetBMI),
                titleAnim
            )
            duration = 480
        }
        val cardAnimationSet = AnimatorSet().apply {
            // card.height is read at this moment, after layout has run during the progress
            // animation, and it sets the distance the card is offset by.
            val cardHeightAnim = AnimatorHelper.offsetAnimator(card, card.height, false, null)
            val cardAlphaAnim = AnimatorHelper.alphaAnimator(card, false, null)
            playTogether(cardHeightAnim, cardAlphaAnim)
            // Starting at 400 ms and lasting 320 ms, the card finishes at 720 ms, after the BMI
            // block.
            startDelay = 400
            duration = 320
        }
        AnimatorSet().apply {
            playTogether(bmiAnimationSet, cardAnimationSet)
        }.start()
    }

    /**
     * Starts the home screen before finishing this one and passes EXTRA_FROM_SPLASH as true.
     * SetupFinishedEvent goes to any EventBus subscribers.
     */
    private fun goFinish() {
        val intent = Intent(this, LWIndexActivity::class.java)
        intent.putExtra("EXTRA_FROM_SPLASH", true)
        startActivity(intent)
        EventBus.getDefault().post(SetupFinishedEvent)
        finish()
    }

    /**
     * Divides weight in kilograms by the square of height in metres. The stored height passes
     * through HeightUtils.convertHeight when the unit is 3 and is then divided by 100. Example:
     * 132.3 lb gives about 60.0 kg, a height of 165 gives 1.65 m, and 60.0 / 2.7225 ≈ 22.04 is
     * returned as "22.0". Height must be non-zero, otherwise bmi is infinite or NaN and the
     * BigDecimal constructor throws NumberFormatException.
     */
    private fun getCurrentBMI(): String {
        // stored weight is in pounds, converted here to kilograms
        val w = (UserPrefs.getWeight(this) / 2.2046226218488).toFloat()
        val height = HeightUtils.getHeight(this)
        val h = ((if (UserPrefs.getUnit(this) == 3) HeightUtils.convertHeight(height, 3) else height) / 100.0).toFloat()
        val bmi = w / (h * h)
        return BigDecimal(bmi.toDouble()).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString()
    }

    /**
     * Uses the same formula as getCurrentBMI with the target weight, so both figures share the
     * same height and unit handling.
     */
    private fun getTargetBMI(): String {
        // stored weight is in pounds, converted here to kilograms
        val w = (UserPrefs.getTargetWeight(this) / 2.2046226218488).toFloat()
        val height = HeightUtils.getHeight(this)
        val h = ((if (UserPrefs.getUnit(this) == 3) HeightUtils.convertHeight(height, 3) else height) / 100.0).toFloat()
        val bmi = w / (h * h)

        return BigDecimal(bmi.toDouble()).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString()
    }

    @SuppressLint("SetTextI18n")
    private fun initButton() {
        val startButton = findViewById<TextView>(R.id.go_workout_button) as TextView
        findViewById<TextView>(R.id.go_home_button).apply {
            // Assigning flags replaces every existing paint flag, including anti-aliasing, which
            // is why isAntiAlias is set again on the next line.
            paint.flags = Paint.UNDERLINE_TEXT_FLAG
            paint.isAntiAlias = true
            visibility = View.VISIBLE
        }.setOnClickListener {
            goFinish()
        }

        startButton.setOnClickListener {
            openPlan()
        }


    }

    /**
     * Fills the BMI texts in onCreate, before guideAnim fades them in.
     */
    private fun showBMI() {
        findViewById<TextView>(R.id.tv_guide_bmi_value).text = getCurrentBMI()
        findViewById<TextView>(R.id.tv_guide_target_bmi).text = String.format(
            resources.getString(R.string.target_bmi),
            getTargetBMI()
        )
        // The category comes from the rounded string, not the raw value. A raw 24.96 shows as
        // "25.0" and is classed overweight, so the number and the label always agree.
        findViewById<TextView>(R.id.guide_bmi_subtitle).text =
            getBMICategory(getCurrentBMI().toFloat()).uppercase()
    }

    /**
     * Wraps the base context with LocaleHelper before the activity attaches, so later resource
     * lookups go through the wrapped context.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.wrap(newBase))
    }

    /**
     * Builds a WorkoutVo for day 0 of the plan chosen by PlanPrefs.getPlanLevel. This is read
     * separately from the PlanPrefs.getLevel value that styles the card.
     */
    private fun openPlan() {
        val wokoutVo = WorkoutVo().apply {
            // The plan id supplies the action id, the name resource and the list id used to fetch
            // the exercise list.
            val planId = ResourceHelper.getPlanIdByLevel(
                this@SetupCardPlanActivity,
                PlanPrefs.getPlanLevel(this@SetupCardPlanActivity)
            )
            actionId = planId
            dayIndex = 0
            day = 0
            name =
                getString(
                    WorkoutRules.getNameRes(
                        planId
                    )
                )
            days = WorkoutRules.getDays(
                this@SetupCardPlanActivity,
                0
            )
            sPlist = ExploreUtils.getSpList(
                this@SetupCardPlanActivity,
                ResourceHelper.getListKey(
                    WorkoutRules.getListId(
                        planId
                    )
                )
            )
        }
        WorkoutLauncher.launch(
            this@SetupCardPlanActivity,
            wokoutVo,
            1,
            ""
        )
    }

    /**
     * Runs three phases in one set. The icon, ring and text animate in over 600 ms, while the
     * ring's progressAngle sweeps 0 to 360 over 1300 ms. At 1300 ms all three lift and fade out
     * over 440 ms, so the set ends at about 1740 ms.
     */
    private fun playProgressAnimation() {
        val icon = findViewById<ImageView>(R.id.scan_icon)
        val ring = findViewById<ProgressRing>(R.id.progress)
        val water = findViewById<WaterRippleView>(R.id.ripple_view)
        water.setCorner(2)
        val progressTv = findViewById<TextView>(R.id.progress_tv)
        val scaleUpIcon = AnimatorHelper.offsetAnimator(icon, 76, false, null)
        val scaleDownIcon = AnimatorHelper.alphaAnimator(icon, false, null)
        val scaleUpRing = AnimatorHelper.offsetAnimator(ring, 76, false, null)
        val scaleDownRing = AnimatorHelper.alphaAnimator(ring, false, null)
        val scaleUpText = AnimatorHelper.offsetAnimator(progressTv, 76, false, null)
        val scaleDownText = AnimatorHelper.alphaAnimator(progressTv, false, null)
        val scaleUpAnim = AnimatorSet().apply {
            playTogether(scaleDownIcon, scaleUpIcon,
                scaleDownRing, scaleUpRing,
                scaleUpText, scaleDownText)
            duration = 600
        }

        // ObjectAnimator sets progressAngle by reflection, so ProgressRing must keep a
        // setProgressAngle(Int) setter. Renaming it would stop the sweep without a compile error.
        val indeterminateRotationAnimation = ObjectAnimator.ofInt(ring, "progressAngle",0, 360)
        indeterminateRotationAnimation.duration = 1300
        val liftIcon = AnimatorHelper.liftAnimator(icon, 120, true, null)
        val fadeOutIcon = AnimatorHelper.alphaAnimator(icon, true, null)
        val liftRing = AnimatorHelper.liftAnimator(ring, 120, true, null)
        val fadeOutRing = AnimatorHelper.alphaAnimator(ring, true, null)
        val liftText = AnimatorHelper.liftAnimator(progressTv, 120, true, null)
        val fadeOutText = AnimatorHelper.alphaAnimator(progressTv, true, null)
        val scaleDownAnim = AnimatorSet().apply {
            playTogether(fadeOutIcon, liftIcon,
                fadeOutRing, liftRing,
                liftText, fadeOutText)
            startDelay = 1300
            duration = 440
        }
        AnimatorSet().apply {
            playTogether(scaleUpAnim, indeterminateRotationAnimation, scaleDownAnim)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                // AnimatorSet also calls onAnimationEnd after a cancel, so guideAnim runs whether
                // the set finishes or is cancelled.
                override fun onAnimationEnd(animation: Animator?) {
                    guideAnim()
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                }
            })
            start()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.rp_activity_setup_card_guide)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setStatusBarLightMode()
            setStatusBarColor(resources.getColor(R.color.colorWhite))
        }

        showBMI()
        playProgressAnimation()
        // Records under the key has_show_guide that this screen has been shown.
        UserPrefs.putBoolean(this, "has_show_guide", true)
        // The water plan unit follows the user's unit: 1 when UserPrefs reports unit 3, otherwise
        // 0.
        if (UserPrefs.getUnit(this) == 3) {
            WaterPlanPrefs.setUnit(1)
        } else {
            WaterPlanPrefs.setUnit(0)
        }
    }
}
