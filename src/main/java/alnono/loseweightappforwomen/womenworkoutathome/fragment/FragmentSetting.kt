/*
 * A settings screen that builds its rows from SettingPresenter and renders them into the setting
 * container, then updates single rows in place as events arrive. Google Fit status comes through a
 * LiveData observer, purchase broadcasts through a local receiver, and sync, login and logout
 * through EventBus handlers. Each row handler looks up a descriptor by row id, casts it, mutates
 * it and pushes it back with updateRow. initView must run before onSupportVisible and onResume,
 * because both dereference the presenter it creates. The receiver and the EventBus subscription
 * are set up in onViewCreated and torn down in onDestroyView.
 */
package alnono.loseweightappforwomen.womenworkoutathome.fragment

import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.zj.lib.setting.base.SettingView
import com.zj.lib.setting.view.ContainerView
import com.zj.lib.setting.view.NormalRowDescriptor
import com.zj.lib.setting.view.ToggleRowDescriptor
import com.cylalor.fit.GoogleFitHelper
import com.cylalor.fit.GoogleFitHelper.Companion as GoogleFitUtils
import com.cylalor.thirtydaylib.base.BaseFragment
import com.zaldadex.workout.topmessageview.TopMessageView.INSTANCE as TopMessageView
import com.zaldadex.workout.waterplan.data.WaterPlanPref.INSTANCE as WaterPlanPref
import com.cylalor.workout.userprofile.BodyProfileManager.INSTANCE as BodyProfileManager
import com.obrobex.firebase_analytics.AppEvents
import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.presenters.SettingPresenter
import alnono.loseweightappforwomen.womenworkoutathome.utils.addTopMargin
import alnono.loseweightappforwomen.womenworkoutathome.utils.reminder.ReminderScheduler2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AbTestConfig
import unnamed.GoogleFitRow as FitRowDescriptor
import unnamed.LoginEvent
import unnamed.LogoutEvent
import unnamed.Logger2
import unnamed.StatusBarUtils
import unnamed.SyncDataMerger
import unnamed.AccountRowItem as SyncDescriptor
import unnamed.SyncEvent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class FragmentSetting : BaseFragment(), SettingView {
    private var presenter: SettingPresenter? = null
    private var loadingDialog: ProgressDialog? = null
    private var payReceiver: BroadcastReceiver? = null
    private var fitClient: GoogleFitHelper? = null
    private var fitStatusObserver: Observer<Int?>? = null

    /**
     * Returns early when the fragment is no longer usable. The reference is cleared only when the
     * dialog was still showing, and an exception from dismiss is printed rather than thrown.
     */
    private fun dismissProgressDialog() {
        if (isInvalid()) {
            return
        }
        try {
            if (loadingDialog != null) {
                if (loadingDialog!!.isShowing) {
                    loadingDialog!!.dismiss()
                    loadingDialog = null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The null check stops repeated calls from registering a second receiver. Any
     * "broadcast_action_pay_success" broadcast triggers a full rebuild through
     * refreshSettingsView.
     */
    private fun registerPayReceiver() {
        if (payReceiver == null) {
            payReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    refreshSettingsView()
                }
            }
            LocalBroadcastManager.getInstance(context!!)
                .registerReceiver(payReceiver!!, IntentFilter("broadcast_action_pay_success"))
        }
    }

    /**
     * Skipped when the fragment is not added, since context!! would throw once it is detached.
     */
    private fun unregisterPayReceiver() {
        if (isAdded) {
            if (payReceiver != null) {
                LocalBroadcastManager.getInstance(context!!).unregisterReceiver(payReceiver!!)
                payReceiver = null
            }
        }
    }

    private fun showFaqEntry() {
        if (presenter != null) presenter?.refreshFaqItem()
        AppEvents.logEvent(context, "faq_enter_show", "1")
    }

    /**
     * Rebuilds every row from the presenter rather than patching one, then destroys the banner ad
     * and hides its layout, so the ad is gone after a purchase broadcast.
     */
    fun refreshSettingsView() {
        settingContainer.setData(presenter!!.buildGroups(), null)
        settingContainer.render()
        mBannerAdInitializer?.destroy()
        val adLayout = view?.findViewById<View>(R.id.ad_layout)
        if (adLayout != null) {
            adLayout.visibility = View.GONE
        }
    }

    override fun getSettingContainer(): ContainerView
        = findViewById(R.id.setting_container) as ContainerView

    /**
     * Any open dialog is dismissed before a new one is shown, so the fragment holds at most one;
     * the new dialog can be cancelled with back.
     */
    override fun showLoading(show: Boolean) {
        if (isInvalid()) {
            return
        }
        if (show) {
            dismissProgressDialog()
            loadingDialog = ProgressDialog.show(activity, null, getString(R.string.loading))
            if (loadingDialog != null) {
                loadingDialog!!.setCancelable(true)
            }
        } else {
            dismissProgressDialog()
        }
    }

    /**
     * The status bar is made transparent, so the toolbar gets a top margin equal to the status bar
     * height to keep it from sitting underneath.
     */
    override fun setupToolbar() {
        val toolBar = findViewById(R.id.toolbar_setting) as Toolbar
        toolBar.setTitle(R.string.settings)
        StatusBarUtils.setTransparentStatusBar(_mActivity)
        val toolBarLayout = findViewById(R.id.toolbar_setting)
        toolBarLayout.addTopMargin(StatusBarUtils.getStatusBarHeight(activity!!))
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_setting
    }

    /**
     * The Fit client is created before the presenter because the presenter constructor takes it.
     */
    override fun initView() {
        fitClient = GoogleFitHelper(activity!!)
        // The observer is tied to the activity's lifecycle rather than the fragment's, so it can
        // fire while the fragment is detached; the isAdded check guards against that.
        fitStatusObserver = object : Observer<Int?> {
            override fun onChanged(status: Int?) {
                if (!isAdded) {
                    return
                }
                dismissProgressDialog()
                refreshFitRow()
                // Only a status of exactly 0 triggers BodyProfileManager.syncAll; null and every
                // other value just refresh the Fit row.
                if (status != null && status == 0) {
                    BodyProfileManager.syncAll(context)
                }
            }
        }
        GoogleFitHelper.getStatusLiveData().observe(activity!!, fitStatusObserver!!)
        presenter = SettingPresenter(this, fitClient!!)
        settingContainer.setHeaderColor(R.color.blue)
        settingContainer.setDividerColor(R.color.grey)
        settingContainer.setRightTextColor(R.color.blue)
        settingContainer.setBackgroundColor(ContextCompat.getColor(context!!, R.color.white))
    }

    fun updateSyncRow(descriptor: SyncDescriptor) {
        val containerView = settingContainer
        containerView.updateRow(R.id.row_account, descriptor)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        registerPayReceiver()
    }

    /**
     * The rows are rebuilt each time the fragment becomes visible. The banner load is delayed by
     * 1000 ms and rechecks isAdded, because the fragment may have been detached by then.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        Logger2.info("onSupportVisible  fragment setting")
        StatusBarUtils.setTransparentStatusBar(_mActivity)
        settingContainer.setData(presenter!!.buildGroups(), null)
        settingContainer.render()
        view?.findViewById<ViewGroup>(R.id.ad_layout)?.postDelayed({
            if (!isAdded) {
                return@postDelayed
            }
            mBannerAdInitializer?.loadAd(view?.findViewById(R.id.ad_layout))
        }, 1000)
    }

    override fun onResume() {
        super.onResume()
        settingContainer.setData(presenter!!.buildGroups(), null)
        settingContainer.render()
    }

    /**
     * Does nothing when the container has no Google Fit row; otherwise it refreshes the
     * authorization flag and prompt before redrawing the row.
     */
    private fun refreshFitRow() {
        val fitRowItem = settingContainer.getDescriptor(R.id.row_google_fit)
        if (fitRowItem != null) {
            val item = fitRowItem as FitRowDescriptor
            item.isAuthorized = GoogleFitUtils.isAuthorized(context!!)
            item.prompt = com.google.android.fitness.FitPermissionHelper.instance.shouldPrompt(context!!)
            settingContainer.updateRow(R.id.row_google_fit, fitRowItem)
        }
    }

    /**
     * The row is redrawn only when the scheduler's summary text differs from the text already
     * shown, so an unchanged reminder causes no update.
     */
    private fun refreshReminderRow() {
        val item = settingContainer.getDescriptor(R.id.row_reminder) as NormalRowDescriptor
        val newStr = ReminderScheduler2.getInstance().getSummaryText(context)
        if (!TextUtils.equals(item.rightText, newStr)) {
            item.setRightText(newStr)
            settingContainer.updateRow(R.id.row_reminder, item)
        }
    }

    /**
     * Returns early when the drink module is off or the water row has no content, so the
     * descriptor is only read for a row that is present.
     */
    private fun refreshWaterRow() {
        if (!AbTestConfig.isDrinkModuleEnabled(_mActivity)) {
            return
        }
        val container = settingContainer
        if (container.getContent(R.id.row_remind_drink) == null) {
            return
        }
        var item = container.getDescriptor(R.id.row_remind_drink)
        item = item as ToggleRowDescriptor
        item.checked = WaterPlanPref.moduleEnable
        container.updateRow(R.id.row_remind_drink, item)
    }

    /**
     * Runs on the main thread because it touches views. The success banner appears only when the
     * sync status value is 2. After that, the water, reminder, FAQ and presenter-owned rows are
     * refreshed, and the account row is redrawn last.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncEvent(event: SyncEvent) {
        val containerView = settingContainer
        val accountRowItem = containerView.getDescriptor(R.id.row_account)
        val item = accountRowItem as SyncDescriptor
        item.syncStatus = androidx.core.login.FirebaseHelper.getSyncStatus()
        if (item.syncStatus.status == 2) {
            var view: ViewGroup = findViewById(R.id.setting_root) as ViewGroup
            // From Lollipop on, the banner is attached to the window's decor view instead of
            // setting_root; the login and logout handlers follow the same rule.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view = activity!!.window.decorView as ViewGroup
            }
            TopMessageView.showSuccess(activity, view, getString(R.string.sync_success))
        }
        refreshWaterRow()
        refreshReminderRow()
        showFaqEntry()
        if (presenter != null) presenter?.refreshRestTime()
        updateSyncRow(item)
    }

    /**
     * Resets the account row to its signed-out state. The Google branch reads the Fit
     * authorization before disconnecting, so the tip is shown only when Fit had been authorized.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogoutEvent(event: LogoutEvent) {
        val containerView = settingContainer
        val accountRowItem = containerView.getDescriptor(R.id.row_account)
        val item = accountRowItem as SyncDescriptor
        item.userIcon = null
        item.setTitle(context!!.getString(R.string.sign_in))
        item.syncStatus = androidx.core.login.FirebaseHelper.getSyncStatus()
        updateSyncRow(item)
        if (androidx.core.login.FirebaseHelper.getLoginType() == androidx.core.login.LoginType.GOOGLE) {
            val isAuth = GoogleFitUtils.isAuthorized(context!!)
            fitClient?.disconnect()
            if (isAuth) {
                var view: ViewGroup = findViewById(R.id.setting_root) as ViewGroup
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view = activity!!.window.decorView as ViewGroup
                }
                TopMessageView.showSuccess(activity, view, getString(R.string.loing_out_tip))
            }
        }
    }

    /**
     * On success, the account row is filled from the signed-in account and a data merge starts. On
     * failure, only an alert is shown and the exception message is logged, which prints "null"
     * when there is no exception.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: LoginEvent) {
        var view: ViewGroup = findViewById(R.id.setting_root) as ViewGroup
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view = activity!!.window.decorView as ViewGroup
        }
        if (event.isSuccess) {
            Logger2.info("login success")
            TopMessageView.showMessage(activity, view, getString(R.string.sync_successful), R.drawable.sync_successful_icon)
            val containerView = settingContainer
            val accountRowItem = containerView.getDescriptor(R.id.row_account)
            val item = accountRowItem as SyncDescriptor
            item.userIcon = androidx.core.login.FirebaseHelper.getPhotoUrl()
            item.statusIcon = R.drawable.sign_in_success
            item.setTitle(androidx.core.login.FirebaseHelper.getUserName())
            item.syncStatus = androidx.core.login.FirebaseHelper.getSyncStatus()
            updateSyncRow(item)
            SyncDataMerger.startSync(_mActivity)
        } else {
            TopMessageView.showAlert(activity, view, getString(R.string.sign_in_fail))
            Logger2.error("login error " + event.exception?.message)
        }
    }

    /**
     * Every result is passed to the Fit client, which decides by request code whether it applies.
     * Exceptions are printed so they do not escape.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            fitClient?.handleActivityResult(requestCode, resultCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unsubscribes and unregisters before super tears the view down.
     */
    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        unregisterPayReceiver()
        fitStatusObserver?.let { GoogleFitHelper.getStatusLiveData().removeObserver(it) }
        fitStatusObserver = null
        super.onDestroyView()
    }
}
