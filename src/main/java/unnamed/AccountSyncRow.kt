/*
 * Renders a settings row that shows the signed-in account and its cloud sync state, or a sign-in
 * prompt when no one is logged in. bind is the entry point: it reads LoginManager for login state
 * and provider, fills the name, avatar and provider icons through findCachedView, and hands the
 * subtitle and sync icon to updateSyncStatus. updateSyncStatus maps the numeric sync status to
 * text, a compound drawable and an icon. It also drives one lazily created looping rotation
 * animator, whose listener finishes the current turn whenever the animator stops. Clicks either go
 * to the row item's listener or open LoginDialog through showSyncChoiceDialog.
 */
package unnamed

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.zaldadex.workout.dateutils.TimeUtils
import com.zaldadex.workout.loginui.LoginDialog
import com.zaldadex.workout.loginui.R
import com.cytevex.widget.CircleImageView
import com.zj.lib.setting.base.BaseRowView
import com.obrobex.firebase_analytics.AnalyticsLogger
import androidx.core.login.LoginManager
import androidx.core.login.LoginType as LoginProvider
import androidx.core.userdata.sync.SyncStatus
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

class AccountSyncRow(val mActivity: Activity, attrs: AttributeSet? = null, defStyle: Int = 0) :
    BaseRowView<AccountRowItem>(mActivity, attrs, defStyle) {

    /**
     * Created on the first updateSyncStatus call and bound to the ImageView passed then; later
     * calls reuse it, so it keeps rotating that first view.
     */
    private var syncAnimator: ObjectAnimator? = null;
    /**
     * Maps view ids to views found by findCachedView; the map itself is created on the first
     * lookup.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Branches are tried from the most recent threshold down, and the first one that time reaches
     * wins. A time earlier today gives a clock time such as 9:05AM, and yesterday gives the
     * localized word. Older times fall through to the weekday, month.day and full year formats. A
     * time in the future also counts as today.
     */
    private fun formatSyncTime(context: Context, time: Long): String {
        val curTime = System.currentTimeMillis()
        // 大于今天
        return when {
            time >= TimeUtils.startOfDay(curTime) -> {
                val format = SimpleDateFormat("h:mma", AppConfig.getLocale())
                format.format(Date(time))
            }
            time >= TimeUtils.startOfDay(TimeUtils.subtractDays(curTime, 1)) -> context.getString(R.string.yesterday)
            time >= TimeUtils.startOfWeek(curTime) -> {
                val format = SimpleDateFormat("E", AppConfig.getLocale())
                format.format(Date(time))
            }
// sample : Mon
            time >= TimeUtils.startOfYear(curTime) -> {
                val format = SimpleDateFormat("MM.dd", AppConfig.getLocale())
                format.format(Date(time))
            }
// sample : 05.20
            else -> {
                val format = SimpleDateFormat("yy.MM.dd", AppConfig.getLocale())
                format.format(Date(time))
            } // sample : 18.05.20
        }
    }

    private fun updateSyncStatus(subTitleTv: TextView, syncIv: ImageView, status: SyncStatus) {
        if (syncAnimator == null) {
            // One full turn takes 1000 ms and repeats without end until cancel; the listener added
            // below runs each time it stops.
            syncAnimator = ObjectAnimator.ofFloat(syncIv, "rotation", 0f, 360f)
            syncAnimator?.interpolator = LinearInterpolator()
            syncAnimator?.duration = 1000
            syncAnimator?.repeatCount = ValueAnimator.INFINITE

            syncAnimator?.addListener(RotationAnimatorListener(syncIv))
        }

        // Only statuses 0 to 3 are handled; any other value leaves tips empty, so the subtitle is
        // cleared while the drawable and icon keep their previous state.
        var tips = ""
        when (status.status) {
            0 -> {
                // 未登录 等待点击去登录
                tips = context.getString(R.string.sign_in_tips)
                subTitleTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                syncAnimator?.cancel()
                syncIv.setImageResource(R.drawable.icon_login_backup)
            }
            2 -> {
                // 同步成功 显示上次同步时间...
                tips = context.getString(R.string.last_sync, formatSyncTime(context, status.time))
                subTitleTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                syncAnimator?.cancel()
                syncIv.setImageResource(R.drawable.icon_login_backup)
            }
            1 -> {
                // 正在同步
                syncAnimator?.cancel()
                tips = context.getString(R.string.drive_syncing_data)
                val syncDrawable = ContextCompat.getDrawable(context, R.drawable.icon_login_synchronizing)
                syncDrawable?.let {
                    // The 13 dp square bounds are needed because setCompoundDrawables, unlike the
                    // IntrinsicBounds variant used in the other branches, draws with the bounds
                    // already set on the drawable.
                    val width = ScreenUtils.dpToPx(context, 13f)
                    val height = ScreenUtils.dpToPx(context, 13f)

                    syncDrawable.setBounds(0, 0, width, height)

                    // In right-to-left layouts the spinner drawable goes on the right of the text,
                    // so it still leads the subtitle.
                    val isRtl = LayoutDirectionUtils.isRtl(context)
                    if (isRtl) {
                        subTitleTv.setCompoundDrawables(null, null, syncDrawable, null)
                    } else {
                        subTitleTv.setCompoundDrawables(syncDrawable, null, null, null)
                    }
                }
                syncIv.setImageResource(R.drawable.icon_login_backup)
                syncAnimator?.start()
            }
            3 -> {
                // 同步异常
                tips = context.getString(R.string.sync_failed)
                subTitleTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                syncAnimator?.cancel()
                syncIv.setImageResource(R.drawable.ic_sync_problem)
            }
        }
        subTitleTv.text = tips
    }

    /**
     * Opens the login dialog and logs an analytics content-select event for it; used for signing
     * in and, when logged in, from the account background click.
     */
    private fun showSyncChoiceDialog() {
        LoginDialog(mActivity).show()
        AnalyticsLogger.logContentSelect(mActivity, "account_syncchoice_show", "")
    }

    override fun initView() {
        // Picks the mirrored layout on right-to-left devices; setUpLayout runs only after the
        // layout is inflated into this row.
        if (DeviceUtils.isRtl(context)) {
            LayoutInflater.from(context).inflate(R.layout.layout_setting_account_row_rtl, this)
        } else {
            LayoutInflater.from(context).inflate(R.layout.layout_setting_account_row, this)
        }
        setUpLayout()
        gravity = Gravity.CENTER_VERTICAL
    }

    /**
     * 从缓存中找View
     */
    fun findCachedView(id: Int): View? {
        var view: View?
        if (viewCache == null) {
            viewCache = HashMap<Int, View?>()
        }
        view = viewCache?.get(id)
        // A miss, including an id that is not in the layout, repeats findViewById on every call,
        // because a cached null reads the same as no entry.
        if (view == null) {
            view = findViewById(id)
            viewCache?.put(id, view)
        }
        return view
    }

    /**
     * 更新ui
     */
    override fun bind(descriptor: AccountRowItem?) {
        // The descriptor is stored even when null, but then nothing else is updated and the row
        // keeps its previous content.
        this.descriptor = descriptor
        descriptor?.let { data ->
            if (LoginManager.isLoggedIn()) {
                // Row clicks go to the item's listener, while the background view gets its own
                // handler that opens the login dialog.
                setOnClickListener(DescriptorClickListener(data, this, data))
                findCachedView(R.id.iv_account_enter)?.visibility = View.VISIBLE
                // 同步状态
                findCachedView(R.id.view_account_click_bg)?.setOnClickListener(object : ClickCallback() {
                    override fun onViewClick(v: View) {
                        showSyncChoiceDialog()
                    }
                })

                findCachedView(R.id.iv_google)?.visibility = View.GONE
                findCachedView(R.id.iv_facebook)?.visibility = View.GONE
                // Any login type other than FACEBOOK shows the Google icon.
                if (LoginManager.getLoginType() == LoginProvider.FACEBOOK) {
                    findCachedView(R.id.iv_facebook)?.visibility = View.VISIBLE
                } else {
                    findCachedView(R.id.iv_google)?.visibility = View.VISIBLE
                }
                // 头像
                (findCachedView(R.id.tv_account_name) as TextView).text = data.name
                // data.avatar only decides whether the image is shown. The picture itself comes
                // from LoginManager.getPhotoUrl(), with defaultAvatar shown until it loads.
                if (data.avatar == null || data.avatar?.isEmpty() == true) {
                    (findCachedView(R.id.iv_account) as CircleImageView).visibility = View.GONE
                } else {
                    (findCachedView(R.id.iv_account) as CircleImageView).visibility = View.VISIBLE
                    Glide.with(context)
                        .load(LoginManager.getPhotoUrl())
                        .placeholder(data.defaultAvatar)
                        .dontAnimate()
                        .centerCrop()
                        .into(findCachedView(R.id.iv_account) as CircleImageView)
                }

                // 同步状态
                val subTitleTv = (findCachedView(R.id.tv_account_sub_title) as TextView)
                val syncIv = (findCachedView(R.id.iv_sync) as ImageView)
                updateSyncStatus(subTitleTv, syncIv, data.syncStatus)
            } else {
                // With clickability turned off, taps on these views fall through to the whole-row
                // listener set below.
                findCachedView(R.id.iv_sync)?.isClickable = false
                findCachedView(R.id.view_account_click_bg)?.isClickable = false
                // 未登录状态
                setOnClickListener(object : ClickCallback() {
                    override fun onViewClick(v: View) {
                        showSyncChoiceDialog()
                    }
                })

                // 展示google_login和facebook登录的icon
                (findCachedView(R.id.iv_account) as CircleImageView).visibility = View.GONE
                (findCachedView(R.id.iv_google) as ImageView).visibility = View.VISIBLE
                (findCachedView(R.id.iv_facebook) as ImageView).visibility = View.VISIBLE
                findCachedView(R.id.iv_account_enter)?.visibility = View.GONE
                // 主标题
                (findCachedView(R.id.tv_account_name) as TextView).setText(R.string.set_backup)
                // 副标题
                val subTitleTv = (findCachedView(R.id.tv_account_sub_title) as TextView)
                val syncIv = (findCachedView(R.id.iv_sync) as ImageView)
                // A freshly constructed SyncStatus is passed, so the subtitle and icon follow
                // whatever status that default carries.
                updateSyncStatus(subTitleTv, syncIv, SyncStatus())
            }
        }
    }

    /**
     * Only onAnimationEnd has behavior; the looping animator never ends by itself, so this runs
     * when it is cancelled.
     */
    private class RotationAnimatorListener(private val view: ImageView) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) {
        }

        // Finish the current turn smoothly instead of jumping back after cancel
        override fun onAnimationEnd(animation: Animator?) {
            val preRotation = view.rotation
            // A view already at exactly 360 degrees needs no catch-up turn.
            if (preRotation == 360f) {
                return
            }
            val rotationAnimator = ObjectAnimator.ofFloat(view, "rotation", preRotation, 360f)
            // The duration keeps the one-turn-per-second speed: stopping at 270 degrees gives (360
            // - 270) / 360 * 1000 = 250 ms for the remaining 90 degrees.
            val duration = ((360f - preRotation) / 360f * 1000).toLong()

            Logger.tag("AccountSyncRow").log("rotation ${preRotation}, $duration")
            rotationAnimator.interpolator = LinearInterpolator()
            rotationAnimator.duration = duration
            rotationAnimator.start()
        }

        override fun onAnimationCancel(animation: Animator?) {
        }

        override fun onAnimationStart(animation: Animator?) {
        }

    }


    /**
     * onClick passes item to listenerItem's listener; when that listener is null, a click does
     * nothing.
     */
    private class DescriptorClickListener(
        private val listenerItem: AccountRowItem,
        private val row: AccountSyncRow,
        private val item: AccountRowItem,
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            listenerItem.listener?.onRowClick(item)
        }
    }
}
