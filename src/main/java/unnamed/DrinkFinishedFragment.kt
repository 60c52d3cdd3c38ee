/*
 * Shows a confirmation screen with a benefit message after a drink is recorded, and animates that
 * message in. onViewCreated fills the text, shortens it on narrow screens, sets up a transparent
 * toolbar whose settings item opens DrinkSettingFragment2, and wires the done button to back
 * navigation. onResume checks the host activity's ad flag: it either plays the animation once or
 * clears the flag. Every cast assumes the host is a WaterPlanActivity.
 */
package unnamed

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.zaldadex.workout.waterplan.R
import com.zaldadex.workout.waterplan.activity.WaterPlanActivity
import com.zaldadex.workout.waterplan.StatusBarUtilsKt
import com.zaldadex.workout.waterplan.reminder.ReminderUtils
import com.obrobex.firebase_analytics.AnalyticsLogger
import me.yokeyword.fragmentation.SupportFragment

class DrinkFinishedFragment : SupportFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.wt_fragment_drink_finished, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        val logger = LoggerFactory.getLogger("WaterTracker")
        logger.log("Showing ads " + (_mActivity as WaterPlanActivity).isAdShowing())
        // When an ad is reported as showing, this resume only resets the flag to false and skips
        // the animation, so a later resume with the flag false can still play it.
        if (!(_mActivity as WaterPlanActivity).isAdShowing()) {
            playBenefitAnimation()
        } else {
            (_mActivity as WaterPlanActivity).setAdShowing(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (_mActivity as WaterPlanActivity).setDestroyAd(false)
        
        // Set the benefit text
        val benefitTextResId = ReminderUtils.pickDrinkWaterResId()
        // The text is set from a string resource id chosen by ReminderUtils, so the message can
        // differ each time the view is created.
        requireView().findViewById<TextView>(R.id.wt_benefit_tv).setText(benefitTextResId)
        
        // Limit the benefit text to four lines on narrow screens
        limitBenefitLines()

        // Setup toolbar with proper status bar handling
        setupToolbar()

        // The isAdded check keeps the debounced click from calling back navigation through
        // _mActivity after the fragment has been detached.
        ClickUtils.setDebounceClick(requireView().findViewById<TextView>(R.id.wt_done_btn)) {
            if (!isAdded) return@setDebounceClick
            _mActivity.onBackPressed()
        }
    }
    
    /**
     * Guards playBenefitAnimation so the pop-in runs at most once per fragment instance. It is
     * never reset, so a view recreated in the same instance keeps the text unanimated.
     */
    private var animationStarted = false
    
    private fun limitBenefitLines() {
        val screenWidthDp = ScreenUtils.getScreenWidthDp(context!!)
        // Only screens 480dp wide or narrower get the limit: a 360dp screen gets four lines, and a
        // 600dp screen keeps the layout's own setting.
        if (screenWidthDp > 480) return
        val benefitTextView = requireView().findViewById<TextView>(R.id.wt_benefit_tv)
        benefitTextView.maxLines = 4
    }
    
    private fun setupToolbar() {
        // Get status bar height for margin
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(_mActivity)
        
        // Find the toolbar
        val toolbar = requireView().findViewById<Toolbar>(R.id.drink_finished_unlock_toolbar)
        
        // Add top margin after layout to avoid status bar overlap
        toolbar.post {
            // The toolbar is looked up again through the nullable view, because the posted block
            // can run after the view is destroyed. In that case no margin is added.
            view?.findViewById<Toolbar>(R.id.drink_finished_unlock_toolbar)?.let { 
                StatusBarUtilsKt.addTopMargin(it, statusBarHeight)
            }
        }
        
        // Hide default toolbar title text
        toolbar.title = " "
        
        // Make the toolbar background transparent
        val background = requireView().findViewById<Toolbar>(R.id.drink_finished_unlock_toolbar).background
        background.alpha = 0
        
        // Set up the unlock menu
        requireView().findViewById<Toolbar>(R.id.drink_finished_unlock_toolbar).inflateMenu(R.menu.menu_drink_unlock_file)
        
        // Set menu item click listener
        val menu = requireView().findViewById<Toolbar>(R.id.drink_finished_unlock_toolbar).getMenu()
        val settingsItem = menu.findItem(R.id.unlock_setting)
        // Returning true marks the click as handled.
        settingsItem.setOnMenuItemClickListener { 
            openDrinkSettings()
            true
        }
    }
    
    private fun playBenefitAnimation() {
        if (animationStarted) return
        animationStarted = true
        
        val benefitTextView = requireView().findViewById<TextView>(R.id.wt_benefit_tv)
        
        // Create scale and fade animation for the benefit text
        val fadeAnimator = ObjectAnimator.ofFloat(benefitTextView, "alpha", 0f, 1f)
        // The keyframes are evenly spaced over 400 ms. The text grows from zero to 135%, drops to
        // 90% and settles at full size, so each step takes about 133 ms.
        val scaleXAnimator = PropertyValuesHolder.ofFloat("scaleX", 0f, 1.35f, 0.9f, 1f)
        val scaleYAnimator = PropertyValuesHolder.ofFloat("scaleY", 0f, 1.35f, 0.9f, 1f)
        
        val scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(benefitTextView, scaleXAnimator, scaleYAnimator)
        
        fadeAnimator.interpolator = AccelerateDecelerateInterpolator()
        fadeAnimator.duration = 200
        
        scaleAnimator.interpolator = AccelerateDecelerateInterpolator()
        scaleAnimator.duration = 400
        
        // Combine animations
        val animatorSet = AnimatorSet()
        // Both animators start together. The 200 ms fade is complete while the scale is still
        // overshooting.
        animatorSet.playTogether(fadeAnimator, scaleAnimator)
        animatorSet.start()
    }
    
    private fun openDrinkSettings() {
        // The tap is logged before DrinkSettingFragment2 is pushed onto the fragment stack, so the
        // event is recorded even if navigation fails.
        AnalyticsLogger.logContentSelect(_mActivity, "drink_set_click", "")
        // Navigate to drink settings fragment
        start(DrinkSettingFragment2())
    }
}
