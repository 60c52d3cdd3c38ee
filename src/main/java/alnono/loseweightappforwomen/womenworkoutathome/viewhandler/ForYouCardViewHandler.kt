/*
 * Builds the home screen's personalized strip of workout cards, inflating one card for each
 * workout found among ids 65 and 66 into a shared LinearLayout, and logs a show event for each
 * card once enough of it is on screen. bind must run before setup and sendShowEvents, because both
 * dereference the container with !!. Tapping a card sets flags on the shared WorkoutSettings and
 * then opens the action intro screen. sendShowEvents keeps no state of its own and relies on the
 * caller's map to remember which cards were already reported.
 */
package alnono.loseweightappforwomen.womenworkoutathome.viewhandler

import android.app.Activity
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.cylalor.explore.ExploreManager
import com.obrobex.firebase_analytics.AnalyticsLogger
import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.activity.LWActionIntroActivity
import alnono.loseweightappforwomen.womenworkoutathome.utils.WorkoutSettings
import unnamed.ExploreWorkout
import unnamed.IntroParams
import unnamed.ProgressState
import unnamed.ScreenUtils

class ForYouCardViewHandler(view: View) : BaseViewHandler(view) {

    /**
     * Stays null until bind looks it up, so any call before bind throws on the !! uses.
     */
    private var container: LinearLayout? = null

    override fun bind() {
        container = view.findViewById(R.id.card_container)
    }

    // Workout 65 is the face card, 66 the chin card.
    override fun setup() {
        // Each card is tagged with its workout id, which is used to find the face and chin cards
        // when logging.
        addCard(ExploreManager.getWorkout(context, 65L))
        addCard(ExploreManager.getWorkout(context, 66L))
    }

    /**
     * A workout that could not be found adds no card, so the container can end up with zero, one
     * or two children.
     */
    private fun addCard(exploreWorkout: ExploreWorkout?) {
        if (exploreWorkout == null) return

        // Inflated with no parent and attachToRoot false, so the width and height come from the
        // params passed to addView below.
        val rowView: View = LayoutInflater.from(context).inflate(R.layout.layout_for_you_card, null, false)
        rowView.tag = exploreWorkout.id
        val icon = rowView.findViewById<View>(R.id.iv_icon) as ImageView
        val title = rowView.findViewById<View>(R.id.tv_name) as TextView
        val duration = rowView.findViewById<View>(R.id.tv_duration) as TextView

        // Only id 65 gets the face icon; every other id, not just 66, gets the chin icon.
        Glide.with(context).load(if (exploreWorkout.id == 65L) R.drawable.icon_work_face else R.drawable.icon_work_chin).into(icon)
        title.text = exploreWorkout.name
        // Integer division drops the remainder, so 150 becomes 2 and 59 becomes 0; zero or
        // negative values also show 0.
        val min = if (exploreWorkout.duration > 0) exploreWorkout.duration / 60 else 0
        duration.text = context.getString(R.string.x_mins, "" + min.toString())

        container!!.addView(rowView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        // Built once per card and captured by the click listener, so every tap on this card
        // launches with the same one-workout list.
        val introParams = IntroParams()
        introParams.items.add(exploreWorkout)
        rowView.setOnClickListener {
            // The shared flags are written before the launch; context must be an Activity or the
            // cast throws.
            val fu = WorkoutSettings.instance
            fu.isNeedRefresh = true
            fu.source = "6"
            LWActionIntroActivity.launch(context as Activity, 0, introParams, 1, "ForYou")
        }
    }

    /**
     * Logs each card's show event at most once per map: the keys "face" and "chin" mark what was
     * already sent, and a card not yet visible enough stays out of the map so a later call can
     * still report it. Does nothing when there are no cards.
     */
    fun sendShowEvents(eventSendMap: MutableMap<String, Boolean>) {
        if (container!!.childCount <= 0) {
            return
        }
        val viewFace = container!!.findViewWithTag<View>(65L)
        // findViewWithTag returns null when no card has that workout id, which the null checks
        // below handle.
        val viewChin = container!!.findViewWithTag<View>(66L)
        // Seven-day history takes priority, so the new-user event is only logged for users without
        // activity in the last seven days.
        val hasHistory = ProgressState.current().isLastSevenDays
        val isNew = ProgressState.current().isNewUser

        // One Rect is reused for both cards; each getGlobalVisibleRect call overwrites it.
        val visibleRect = Rect()
        // A card counts as shown only when more than this height is visible; if it came to 150px,
        // a card with 120px on screen would log nothing this time.
        val minVisibleHeight = ScreenUtils.dpToPx(context, 50f)
        if (!eventSendMap.containsKey("face") && viewFace != null) {
            if (viewFace == null) {
                return
            }

            if (viewFace.getGlobalVisibleRect(visibleRect) && visibleRect.height() > minVisibleHeight) {
                AnalyticsLogger.logContentSelect(context, "home_module_show", "face")
                if (hasHistory) {
                    AnalyticsLogger.logContentSelect(context, "home_module_show_7d", "face")
                } else if (isNew) {
                    AnalyticsLogger.logContentSelect(context, "home_module_show_new_user", "face")
                }
                // Marked only after logging succeeds in the visibility test, which is what stops
                // the events repeating on later calls.
                eventSendMap["face"] = true
            }
        }
        if (!eventSendMap.containsKey("chin")) {
            if (viewChin == null) {
                return
            }
            if (viewChin.getGlobalVisibleRect(visibleRect) && visibleRect.height() > minVisibleHeight) {
                AnalyticsLogger.logContentSelect(context, "home_module_show", "chin")
                if (hasHistory) {
                    AnalyticsLogger.logContentSelect(context, "home_module_show_7d", "chin")
                } else if (isNew) {
                    AnalyticsLogger.logContentSelect(context, "home_module_show_new_user", "chin")
                }
                eventSendMap["chin"] = true
            }
        }
    }

}
