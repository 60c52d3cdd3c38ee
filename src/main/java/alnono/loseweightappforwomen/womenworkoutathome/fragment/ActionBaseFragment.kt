/*
 * Runs the workout's ready countdown, restyles its text, and reports help, video and sound taps to
 * analytics. The countdown comes from a TtsRestSpeaker built over the shared workout data. Back
 * presses open an exit dialog whose listener posts PauseEvent or the leave event on EventBus
 * instead of acting directly. Every dialog here sets isShowingDialog while it is up and clears it
 * on dismiss. A FlagHolder event shows one of two top banners in the top_message_container view: a
 * plain tip when the flag is off, or a message decorated with image spans when it is on.
 */
package alnono.loseweightappforwomen.womenworkoutathome.fragment

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.zaldadex.workout.topmessageview.TopMessageView
import com.cylalor.workoutprocesslib.view.SoundDialog
import com.cylalor.workoutprocesslib.ui.ReadyFragment
import com.cylalor.workoutprocesslib.view.ExitDialog
import com.obrobex.firebase_analytics.AnalyticsEvents
import com.obrobex.firebase_analytics.AppEvents
import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.activity.ActionActivity
import alnono.loseweightappforwomen.womenworkoutathome.utils.CenterImageSpan
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.MessageBanner as ActionMessageView
import unnamed.CountdownController
import unnamed.DensityUtils
import unnamed.FaqFragment
import unnamed.FlagHolder
import unnamed.QuitExerciseEvent as LeaveEvent
import unnamed.PauseEvent
import unnamed.ScreenUtils

/**
 * Drives the ready countdown with TtsRestSpeaker (a DefaultReadyController) and listens on
 * EventBus for FlagHolder to show the flag message.
 */
open class ActionBaseFragment : ReadyFragment() {

    /**
     * The speaker is built over sharedData, so it reads the same current exercise and progress
     * index as the rest of the fragment.
     */
    override fun createController(): CountdownController {
        return TtsRestSpeaker(sharedData)
    }

    /**
     * These values are applied after the parent's setup, so they win over the parent's; a subclass
     * that calls super and then sets its own size, as the ready screen does with 44sp, replaces
     * the 42sp chosen here.
     */
    override fun setupCountdown() {
        super.setupCountdown()
        countdownView.setTextSize(DensityUtils.spToPx(activity, 42f).toFloat())
        countdownView.setTextTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD))
    }

    override fun getCountdownDirection(): Int {
        return 0
    }

    /**
     * The host must be an ActionActivity, or the cast throws; firstLoad is cleared before the
     * parent's next handling runs.
     */
    override fun onNextClick() {
        (activity as ActionActivity).firstLoad = false
        super.onNextClick()
    }

    /**
     * Opens FaqFragment as the exit dialog. Continue posts a plain PauseEvent, restart posts
     * PauseEvent(true), and leave forwards the isVip flag in the leave event, so other EventBus
     * subscribers carry out the actual change.
     */
    override fun onBackPressed() {
        try {
            isShowingDialog = true
            val f = FaqFragment()
            f.setListener(object : ExitDialog.Listener {
                override fun onContinue() {
                    EventBus.getDefault().post(PauseEvent())
                }

                override fun onLeave(isVip: Boolean) {
                    EventBus.getDefault().post(LeaveEvent(isVip))
                }

                override fun dismiss() {
                    isShowingDialog = false
                }

                override fun onRestart() {
                    EventBus.getDefault().post(PauseEvent(true))
                }
            })
            // fragmentManager!! throws when no manager is attached; the catch below swallows that
            // and any failure from show().
            f.show(fragmentManager!!, "DialogExit")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns without showing anything once the view is no longer active, so no dialog is built
     * against a torn-down screen.
     */
    private fun showTipDialog() {
        if (!isViewActive()) {
            return
        }
        val dialog = SoundDialog(activity)
        dialog.setListener(object : SoundDialog.DismissListener {
            override fun onChanged() {
            }

            override fun onDismiss() {
                isShowingDialog = false
            }
        })
        dialog.show()
        // The flag is raised after show(), and the listener's onDismiss lowers it again.
        isShowingDialog = true
    }

    override fun showSoundDialog() {
        AppEvents.logClick(activity, "DoActionActivity-运动界面点击声音")
        showTipDialog()
    }

    /**
     * Same host cast and firstLoad reset as onNextClick, done before the parent's skip handling.
     */
    override fun onSkipClick() {
        (activity as ActionActivity).firstLoad = false
        super.onSkipClick()
    }

    override fun onHelpClick() {
        super.onHelpClick()
        infoHelper.setFrom("exe")
        // The analytics call carries the current exercise name and progress index, so help taps
        // can be told apart per exercise.
        AppEvents.logClick(activity, "运动界面点击帮助")
        AnalyticsEvents.logClickInfo(
            activity,
            sharedData.currentExercise.name,
            sharedData.progressIndex
        )
    }

    override fun onVideoClick() {
        super.onVideoClick()
        AppEvents.logClick(activity, "运动界面点击视频")
        AnalyticsEvents.logClickVideo(
            activity,
            sharedData.currentExercise.name,
            sharedData.progressIndex
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: FlagHolder) {
        if (!event.isEnabled) {
            // 没开启
            TopMessageView.INSTANCE.showSuccess(
                context,
                view!!.findViewById<View>(R.id.top_message_container) as FrameLayout,
                getString(R.string.add_flag_tip)
            )
        } else {
            // Both icons are sized to the same 16dp square, so they line up as inline images
            // inside the text.
            val drawable =
                ContextCompat.getDrawable(context!!, R.drawable.ic_flag)
            val twinkleDrawable =
                ContextCompat.getDrawable(context!!, R.drawable.ic_twinkle)
            val size = ScreenUtils.dpToPx(context!!, 16f)
            drawable!!.setBounds(0, 0, size, size)
            twinkleDrawable!!.setBounds(0, 0, size, size)
            val msg = context!!.getString(R.string.flag_saved_msg)
            val ssb = SpannableStringBuilder(msg)
            val seqStart = "%d "
            // Prefixing "%d " makes characters 0 and 1 the literal "%d", which the twinkle span
            // below replaces with an image, followed by one space.
            ssb.insert(0, seqStart)
            // The flag icon covers the two characters of the first "%s" in the message. indexOf is
            // taken after the prefix insert, so the offsets already include the three added
            // characters.
            ssb.setSpan(
                CenterImageSpan(drawable),
                ssb.indexOf("%s"), ssb.indexOf("%s") + 2,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            ssb.setSpan(
                CenterImageSpan(twinkleDrawable),
                0, 2,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )

            ActionMessageView.show(
                context!!,
                view!!.findViewById<View>(R.id.top_message_container) as FrameLayout,
                ssb
            )
        }
    }

}
