/*
 * Runs the subscription purchase screen. It shows a PriceOptionFragment, and when the month or
 * year option is picked through PriceChoiceListener, it checks the network and billing
 * availability, asks SubscriptionHelper for a status and then starts the matching SKU purchase
 * through IapManager. A successful purchase is re-checked with isPurchased, logged, announced by a
 * local broadcast, and ends the activity. onCreate reads the A/B group that picks plain or v2
 * SKUs, along with the entry source passed with the pay events. The subscribed flag decides
 * whether onResume re-queries purchases.
 */
package alnono.loseweightappforwomen.womenworkoutathome.iap;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zaldadex.common.billing.BillingManager;
import alnono.loseweightappforwomen.womenworkoutathome.utils.ABTestPref;

import butterknife.OnClick;

import alnono.loseweightappforwomen.womenworkoutathome.dialog.AppAlertDialogBuilder;

import unnamed.ToastUtils;

import com.zaldadex.workout.iap.IapManager;

import com.zaldadex.workout.iap.PurchaseCallback;


import alnono.loseweightappforwomen.womenworkoutathome.R;
import com.cylalor.faqlib.FaqLauncher;
import unnamed.NetworkUtils;
import alnono.loseweightappforwomen.womenworkoutathome.utils.ViewPaddingUtils;

import lib.common.event.EventLogger;
import com.obrobex.firebase_analytics.AppEvents;

import kotlin.Unit;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import unnamed.StatusBarUtils;

import alnono.loseweightappforwomen.womenworkoutathome.base.BaseActivity;

import unnamed.SafeClickListener;



import unnamed.ProgressState;
import unnamed.PriceOptionFragment;

public class PayActivity extends BaseActivity implements PriceOptionFragment.PriceChoiceListener {
    /**
     * Set to monthType or yearType when a payment starts. onPurchaseSuccess reads it to choose
     * which done events to log, and any value other than monthType counts as year.
     */
    private int payPeriod;
    // Stays true until the subscription check reports otherwise
    private boolean subscribed = true;
    private final int yearType = 1;
    /**
     * True when the stored pay price group is "B". It switches both SKUs to their v2 ids and is
     * passed to the price fragment.
     */
    private boolean useV2 = false;
    /**
     * Keeps "Unknown" when the intent has no From extra.
     */
    private String from = "Unknown";

    /**
     * Read once when the activity object is built, before onCreate calls refreshAbGroups, and
     * appended to the Pay-show_price event name.
     */
    private String priceText = ABTestPref.instance.getPayNewPrice2();
    private ProgressDialog loadingDialog;

    private void observeSubscription(){
        SubscriptionHelper.checkSubscription(this, this::onSubscriptionChecked);
    }

    /**
     * Clears the field only when the dialog is showing. A loading dialog the user already
     * cancelled keeps its reference until the next showLoading replaces it.
     */
    private void dismissLoading(){
        if(loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * BillingManager is initialized here and again before each payment, where its return value
     * gates the purchase.
     */
    private void initSubscription(){
        BillingManager.getInstance().initialize(this);
        if(!SubscriptionHelper.isSubscribed()){
            SubscriptionHelper.subscribe(this);
        }
    }

    /**
     * Returns Unit.INSTANCE so the method reference fits the Kotlin callback that
     * checkSubscription takes.
     */
    private Unit onSubscriptionChecked(Boolean result){
        subscribed = result;
        return Unit.INSTANCE;
    }

    /**
     * Runs after the check started by payMonth. It closes the loading dialog first, then starts
     * the month purchase only when the check passed true, and does nothing otherwise.
     */
    private Unit onMonthCheck(Boolean sub){
        dismissLoading();
        if(sub){
            // The v2 SKU is used when useV2 was set in onCreate. A cancel is ignored and an error
            // only shows a toast, leaving the screen open.
            IapManager.Companion.getInstance().purchaseBySku(this, useV2 ? "alnono.loseweightappforwomen.womenworkoutathome.sub.month.v2" : "alnono.loseweightappforwomen.womenworkoutathome.sub.month", new PurchaseCallback() {
                @Override
                public void onSuccess() {
                    onPurchaseSuccess();
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError(Exception error) {
                    ToastUtils.show(PayActivity.this, R.string.purchase_error_tip);
                }
            });
        }
        return Unit.INSTANCE;
    }

    /**
     * Same flow as onMonthCheck, using the year SKUs.
     */
    private Unit onYearCheck(Boolean sub){
        dismissLoading();
        if(sub){
            IapManager.Companion.getInstance().purchaseBySku(this, useV2 ? "alnono.loseweightappforwomen.womenworkoutathome.sub.year.v2" : "alnono.loseweightappforwomen.womenworkoutathome.sub.year", new PurchaseCallback() {
                @Override
                public void onSuccess() {
                    onPurchaseSuccess();
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError(Exception error) {
                    ToastUtils.show(PayActivity.this, R.string.purchase_error_tip);
                }
            });
        }
        return Unit.INSTANCE;
    }


    /**
     * Adds the price fragment only when content_layout is empty, so a fragment that the
     * FragmentManager restores after recreation is not joined by a second one.
     */
    private void initFragment(){
        FragmentManager manager = getSupportFragmentManager();
        Fragment fragment = manager.findFragmentById(R.id.content_layout);
        if(fragment == null){
            addFragment(R.id.content_layout, PriceOptionFragment.newInstance(yearType, useV2));
        }
    }


    private void showLoading(){
        try {
            loadingDialog = ProgressDialog.show(this, null, getString(R.string.loading));
            loadingDialog.setCancelable(true);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * As in showNoGooglePlay, failures while building or showing the dialog are printed and
     * swallowed.
     */
    private void showNetworkError(){
        try {
            AlertDialog.Builder builder = new AppAlertDialogBuilder(this);
            builder.setMessage(getString(R.string.toast_network_error, ""));
            builder.setPositiveButton(R.string.td_OK, null);
            builder.create().show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void showNoGooglePlay(){
        try {
            AlertDialog.Builder builder = new AppAlertDialogBuilder(this);
            builder.setMessage(R.string.no_google_play_tip);
            builder.setPositiveButton(R.string.td_OK, null);
            builder.create().show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The source string becomes the parameter of the pay events this activity logs.
     */
    public static void start(Activity activity, String from){
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("From", from);
        activity.startActivity(intent);
    }

    private static final int monthType = 0;
    /**
     * Start events are logged before the network check, so they also count taps that end with the
     * offline dialog.
     */
    private void payMonth(){
        AppEvents.logClickMonthSub(this);
        EventLogger.logEvent(this,"pay_month_start", from);
        // The 7-day event takes precedence, so a user flagged both sevenDay and newUser gets only
        // the _7d event.
        if (ProgressState.getInstance().sevenDay) {
            EventLogger.logEvent(this,"pay_month_start_7d", from);
        } else if(ProgressState.getInstance().newUser){
            EventLogger.logEvent(this,"pay_month_start_new_user", from);
        }
        if(!NetworkUtils.isNetworkAvailable(this)){
            showNetworkError();
            return;
        }

        showLoading();
        boolean isAvailable = BillingManager.getInstance().initialize(this);
        if(isAvailable){
            SubscriptionHelper.checkSubscription(this, this::onMonthCheck);
        }else{
            showNoGooglePlay();
        }
        // onPurchaseSuccess reads this to log month rather than year done events.
        payPeriod = monthType;


    }
    /**
     * Mirrors payMonth for the yearly plan, using the year events and onYearCheck.
     */
    private void payYear(){
        AppEvents.logClickYearSub(this);
        EventLogger.logEvent(this,"pay_year_start", from);
        if (ProgressState.getInstance().sevenDay) {
            EventLogger.logEvent(this,"pay_year_start_7d", from);
        } else if(ProgressState.getInstance().newUser){
            EventLogger.logEvent(this,"pay_year_start_new_user", from);
        }
        if(!NetworkUtils.isNetworkAvailable(this)){
            showNetworkError();
            return;
        }

        showLoading();
        boolean isAvailable = BillingManager.getInstance().initialize(this);
        if(isAvailable){
            SubscriptionHelper.checkSubscription(this, this::onYearCheck);
        }else{
            showNoGooglePlay();
        }
        payPeriod = yearType;


    }

    @Override
    public void initListeners() {
        EventLogger.logEvent(this,"faq_enter_show", " 6");
        // The click event is logged before the FAQ screen opens.
        findViewById(R.id.iv_faq).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                EventLogger.logEvent(PayActivity.this,"faq_enter_click", " 6");
                FaqLauncher.openFaqGroup(PayActivity.this, 2, false, "pay");
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    public String getPageName() {
        return "PayActivity";
    }

    @Override
    public void initData() {
        initSubscription();
        // Pads the back and FAQ icons by the status bar height, because onCreate makes the screen
        // full screen under a transparent status bar.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        ViewPaddingUtils.setPaddingTop(findViewById(R.id.iv_back), statusBarHeight);
        ViewPaddingUtils.setPaddingTop(findViewById(R.id.iv_faq), statusBarHeight);
    }

    @Override
    public void initStatusBar() {
        StatusBarUtils.setLightStatusBar(this);
        StatusBarUtils.setTransparent(this);
    }

    /**
     * Close events use the same 7-day-over-new-user precedence as the start and done events.
     */
    @Override
    public void onClose() {
        super.onClose();
        EventLogger.logEvent(this,"Pay_close", from);
        if (ProgressState.getInstance().sevenDay) {
            EventLogger.logEvent(this,"Pay-close_7d", from);
        } else if(ProgressState.getInstance().newUser){
            EventLogger.logEvent(this,"Pay-close_new_user", from);
        }
    }

    @OnClick
    public void back(){
        onBackPressed();
    }

    @Override
    public void onYearClick() {
        payYear();
    }

    /**
     * Called from the purchase callbacks. It acts only when SubscriptionHelper.isPurchased
     * confirms the purchase; otherwise the screen stays open and nothing is logged. Any exception
     * is printed and swallowed.
     */
    public void onPurchaseSuccess(){
        try {
            if(SubscriptionHelper.isPurchased(PayActivity.this)){
                if(payPeriod == monthType){
                    EventLogger.logEvent(this,"pay_month_done", from);
                    if (ProgressState.getInstance().sevenDay) {
                        EventLogger.logEvent(this,"pay_month_done_7d", from);
                    } else if(ProgressState.getInstance().newUser){
                        EventLogger.logEvent(this,"pay_month_done_new_user", from);
                    }
                }else{
                    EventLogger.logEvent(this,"pay_year_done", from);
                    if (ProgressState.getInstance().sevenDay) {
                        EventLogger.logEvent(this,"pay_year_done_7d", from);
                    } else if(ProgressState.getInstance().newUser){
                        EventLogger.logEvent(this,"pay_year_done_new_user", from);
                    }
                }
                // The broadcast is local, so only receivers registered with LocalBroadcastManager
                // in this process for broadcast_action_pay_success get it.
                LocalBroadcastManager.getInstance(PayActivity.this).sendBroadcast(new Intent("broadcast_action_pay_success"));
                finish();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPaddingUtils.setFullScreen(this, true);
        StatusBarUtils.setTransparent(this);

        // useV2 is fixed here, before refreshAbGroups runs, and is not read again afterwards.
        useV2 = "B".equals(ABTestPref.instance.getPayNewPrice2());
        observeSubscription();
        ABTestPref.instance.refreshAbGroups();
        if(getIntent() != null && getIntent().hasExtra("From")) {
            from = getIntent().getStringExtra("From");
        }

        // initFragment must run after useV2 is set, because the fragment receives that value as an
        // argument.
        initFragment();
        EventLogger.logEvent(this, "pay_show", from);
        EventLogger.logEvent(this, "Pay-show_price" + priceText, from);
        if (ProgressState.getInstance().sevenDay) {
            EventLogger.logEvent(this,"Pay-show_7d", from);
        } else if(ProgressState.getInstance().newUser){
            EventLogger.logEvent(this,"Pay-show_new_user", from);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Purchases are re-queried on resume only after the check started in onCreate reports
            // no subscription. Until that result arrives, subscribed stays true and the query is
            // skipped.
            if(!subscribed) {
                IapManager.Companion.getInstance().queryPurchases();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMonthClick() {
        payMonth();
    }
}
