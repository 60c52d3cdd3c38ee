/*
 * Builds the post-workout dashboard from the workout record passed in the fragment arguments. It
 * shows reminder, mood, weight, optional Google Fit and app-recommendation rows, then one FAQ row,
 * all in one MultiTypeAdapter. Item objects are kept in fields so that callbacks can change them
 * in place and refresh only the matching row, whose position is found with indexOf. The EventBus
 * subscription, the shared ActionHub callback and the Fit status observer are set up in
 * onViewCreated and removed in onDestroyView or with the view lifecycle. Connecting to or
 * disconnecting from Fit shows a progress dialog, which onStateChanged dismisses when a status
 * value arrives.
 */
package alnono.loseweightappforwomen.womenworkoutathome.fragment

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.fitness.FitPermissionHelper
import com.google.android.fitness.PermissionResultCallback
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GooglePlayServicesUtil
import com.cylalor.faqlib.FAQHelper
import com.cylalor.faqlib.vo.FAQGroup
import com.cylalor.faqlib.vo.FaqVo
import com.cylalor.fit.GoogleFitHelper as FitClient
import com.cylalor.fit.GoogleFitHelper as FitStatus
import com.cylalor.fit.GoogleFitManager
import com.cylalor.thirtydaylib.views.BaseDialog
import com.cylalor.thirtydaylib.vo.ExerciseRecord as BackDataVo
import com.cylalor.workout.userprofile.BodyProfileManager
import com.obrobex.firebase_analytics.AnalyticsEvents
import com.obrobex.firebase_analytics.AppEvents
import me.drakeet.multitype.MultiTypeAdapter
import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.activity.LWHistoryActivity
import alnono.loseweightappforwomen.womenworkoutathome.activity.ReminderSettingActivity
import alnono.loseweightappforwomen.womenworkoutathome.dialog.WeightPickerDialog
import alnono.loseweightappforwomen.womenworkoutathome.iap.IapHelperKt
import alnono.loseweightappforwomen.womenworkoutathome.utils.ActionHub
import alnono.loseweightappforwomen.womenworkoutathome.utils.Callback
import alnono.loseweightappforwomen.womenworkoutathome.utils.FaqHelper
import alnono.loseweightappforwomen.womenworkoutathome.utils.RatePref
import alnono.loseweightappforwomen.womenworkoutathome.utils.ReminderPref
import alnono.loseweightappforwomen.womenworkoutathome.utils.reminder.ReminderUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AbTestConfig
import unnamed.BaseFragment
import unnamed.DateHelper
import unnamed.DeviceUtils
import unnamed.ExternalPageLauncher
import unnamed.FaqLoader
import unnamed.ItemClickListener
import unnamed.ProUtils
import unnamed.ReminderEvent
import unnamed.WeightUnitUtils

class DashboardFragment : BaseFragment() {
    companion object {
        /**
         * Stores the record under "extra_back_data", the same key onCreate reads, so the fragment
         * should be created through this method.
         */
        fun newInstance(backDataVo: BackDataVo): DashboardFragment {
            val fragment = DashboardFragment();
            val bundle = Bundle();
            bundle.putSerializable("extra_back_data", backDataVo);
            fragment.arguments = bundle;
            return fragment
        }
    }

    /**
     * Single adapter for every row. loadItems replaces its list, and the FAQ loaders append to it,
     * so the FAQ row always ends up last.
     */
    private val adapter: MultiTypeAdapter = MultiTypeAdapter();
    private var reminderItem: ReminderItem2? = null;
    private var weightItem: WeightItem? = null;
    /**
     * FitClient and FitStatus are both aliases of GoogleFitHelper. The instance handles connect,
     * disconnect and activity results, while class-level calls read the link status and the status
     * LiveData.
     */
    private var fitClient: FitClient? = null;
    /**
     * Stays null when Play Services was unavailable at load time, so every Fit handler checks for
     * null before touching the row.
     */
    private var fitItem: ReminderState? = null;
    private var backData: BackDataVo? = null;
    /**
     * Holds the connect/disconnect progress dialog. dismissProgress clears it only when it was
     * still showing.
     */
    private var progressDialog: ProgressDialog? = null;

    override fun getLogTag(): String {
        return javaClass.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        arguments?.let {
            // If arguments exist, they must hold the record under this key, because the cast is to
            // a non-null type and fails on a missing value.
            backData = it.getSerializable("extra_back_data") as BackDataVo
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dashboard, container, false);
    }

    override fun onDestroyView() {
        // Clears the shared ActionHub callback and the EventBus registration together, so neither
        // can reach a destroyed view. onViewCreated registers both again if the view is recreated.
        ActionHub.INSTANCE.setCallback(null);
        EventBus.getDefault().unregister(this);
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ReminderEvent) {
        // Events can arrive while the fragment is detached, so the refresh runs only when it is
        // added and the type is REFRESH_REMINDER.
        if (isAdded()) {
            if (event.type == ReminderEvent.ReminderType.REFRESH_REMINDER) {
                refreshReminder();
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister call in onDestroyView, which keeps registration tied to the
        // view's lifetime.
        EventBus.getDefault().register(this);

        fitClient = FitClient(requireActivity());
        // The observer's owner is this fragment's view lifecycle, so it is removed with the view;
        // onStateChanged still guards with isAdded.
        FitClient.getStatusLiveData().observe(viewLifecycleOwner, Observer {
            // The LiveData value is read as a Number and narrowed to Int. onStateChanged acts only
            // on 0 and 2.
            onStateChanged((it as Number).toInt());
        })
        // init recyclerView
        setupRecyclerView();
        // Binders are registered before items are set, and loadFaq runs after setItems, so its
        // appended FAQ row goes after the base rows.
        loadItems();
        loadFaq();
        // Reloads the weight row whenever ActionHub reports a finished action, but only while the
        // fragment is added.
        ActionHub.INSTANCE.setCallback(object : Callback {
            override fun onDone() {
                if (!isAdded()) {
                    return;
                }
                updateWeightItem();
            }
        })
    }

    fun scrollToBottom() {
        // Requires a created view; the non-null assertions throw otherwise. Scrolls to the last
        // adapter position.
        val rvThumb = view!!.findViewById<RecyclerView>(R.id.recycler_view)
        val adapter = rvThumb.adapter!!
        rvThumb.smoothScrollToPosition(adapter.itemCount - 1)
    }

    /**
     * Reports visible recommended apps only when scrolling settles into the idle state, not on
     * every scroll frame.
     */
    class ScrollListener(private val binder: RecommendAppItemBinder) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                binder.getViewHandler()?.trackVisibleApps()
            }
        }
    }

    private fun setupRecyclerView() {
        val rvThumb = requireView().findViewById<RecyclerView>(R.id.recycler_view);
        rvThumb.layoutManager = LinearLayoutManager(context);
        rvThumb.adapter = adapter;
        // A zero change duration makes notifyItemChanged redraw rows without the default
        // crossfade.
        rvThumb.itemAnimator?.changeDuration = 0L;
        this.adapter.register(ReminderItem2::class.java, ReminderItemBinder(object : View.OnClickListener {
            override fun onClick(view: View?) {
                openReminderSettings();
            }
        }));
        this.adapter.register(FeelItem::class.java, FeelItemBinder(object : FeelListener {
            override fun onFeedbackClick() {
                openExternalPage();
            }

            override fun onSubmit(model: FeelItem) {
                this@DashboardFragment.onMoodSelected(model);
            }

        }));
        this.adapter.register(WeightItem::class.java, WeightItemBinder(object : WeightItemListener {
            override fun onUnitChanged(position: Int) {
                setWeightUnit(position);
            }

            override fun onClick() {
                showWeightPicker();
            }

        }));
        // ReminderState rows are the Google Fit row. The toggle passes the switch state from
        // before the tap.
        this.adapter.register(ReminderState::class.java, GoogleFitItemBinder(object : ReminderToggleListener {
            override fun onEnabledChanged(oldState: Boolean) {
                handleGoogleFitSwitch(oldState);
            }

            override fun onDismissed() {
                syncGoogleFit();
            }
        }));
        this.adapter.register(FaqItem::class.java, FaqAdapter((object : ItemClickListener<FaqItem> {
            override fun onItemClick(item: FaqItem, position: Int) {
                onFaqSelected(item.faqVo);
            }

        })));
        val binder = RecommendAppItemBinder();
        // The same binder instance observes the fragment lifecycle, renders PlaceholderItem rows
        // and is polled by the scroll listener.
        lifecycle.addObserver(binder);
        this.adapter.register(PlaceholderItem::class.java, binder);
        requireView().findViewById<RecyclerView>(R.id.recycler_view).addOnScrollListener(ScrollListener(binder));
    }

    private fun onFaqSelected(faqVo: FaqVo) {
        // Searches every group for an entry whose id matches the tapped one, then opens it by
        // group index i and entry index j. It returns after the first match; if nothing matches,
        // nothing is shown or logged.
        for (i in 0 until FAQHelper.getFaqConfig().getGroups().size) {
            val group = FAQHelper.getFaqConfig().getGroups().get(i) as FAQGroup;
            for (j in 0 until group.list.size) {
                if (faqVo.getId() == (group.list.get(j) as FaqVo).getId()) {
                    FaqHelper.showFaq(activity, i, j, "result");
                    AppEvents.logEvent(activity, "faq_enter_click", "5");
                    AppEvents.logEvent(activity, "faq_contentfinish_click", faqVo.getId());
                    return;
                }
            }
        }
    }

    /**
     * Ignores results that arrive after the fragment has detached.
     */
    private fun onWeightPicked(dialog: WeightPickerDialog) {
        if (!isAdded) {
            return
        }
        val unitType: Int;
        val weight: Float;
        // When dialog.unit is non-zero, the weight is stored unchanged with unitType 0. When it is
        // 0, the weight goes through convertWeight(weight, 1) and is stored with unitType 1.
        if (dialog.unit != 0) {
            weight = dialog.weight;
            unitType = 0;
        } else {
            weight = WeightUnitUtils.convertWeight(dialog.weight.toDouble(), 1).toFloat();
            unitType = 1;
        }
        ProUtils.setLastWeight(requireContext(), weight);
        // The record is keyed by the start of today, with the current time passed separately, so
        // every entry made on the same day shares one date.
        val date = DateHelper.startOfDay(System.currentTimeMillis());
        BodyProfileManager.INSTANCE.saveRecordWithHeight(requireContext(), date, weight.toDouble(), ProUtils.getLastHeight(context).toDouble(), System.currentTimeMillis());

        ProUtils.setWeightUnit(context, unitType);
        // Height unit follows weight unit: unitType 0 gives 3 and any other value gives 0, the
        // same mapping setWeightUnit uses.
        ProUtils.setHeightUnit(requireContext(), if (unitType != 0) 0 else 3);

        // weightItem is set in loadItems, so it is non-null once the view has been created.
        weightItem!!.setWeight(weight.toDouble());
        weightItem!!.setUnit(unitType);
        adapter.notifyItemChanged(adapter.items.indexOf(weightItem));

        // Google Fit sync is requested only when the permission helper reports that the body info
        // changed.
        if (FitPermissionHelper.instance.isBodyInfoChanged(requireActivity(), weight, true)) {
            syncGoogleFit();
        }
    }

    private fun loadItems() {
        val items = ArrayList<Any>();
        val reminderText = ReminderUtils.getInstance().getReminderTimeText(context);
        reminderItem = ReminderItem2(reminderText);
        // With saved reminders, the mood row comes first and the reminder row second; otherwise
        // the reminder row leads. FeelItem(-1) means no mood has been picked yet.
        if (ReminderPref.instance.reminders2.isNotEmpty()) {
            items.add(FeelItem(-1));
            items.add(reminderItem!!);
        } else {
            items.add(reminderItem!!);
            items.add(FeelItem(-1));
        }
        // 用户属性信息
        val weight = BodyProfileManager.INSTANCE.getLatestWeight(requireActivity());
        val unit = ProUtils.getWeightUnit(activity)
        weightItem = WeightItem(weight, unit);
        items.add(weightItem!!);

        // Google Fit
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS) {
            val check = FitStatus.isLinked(requireContext());
            val shouldPrompt = FitPermissionHelper.instance.shouldPrompt(requireContext());
            fitItem = ReminderState(check, shouldPrompt);
            items.add(fitItem!!);
        }
        // The recommendation row appears only when shouldShowPay is false and the A/B flag is
        // enabled.
        if (!IapHelperKt.shouldShowPay(context) && AbTestConfig.isAppRecommendEnabled(requireContext())) {
            items.add(PlaceholderItem());
        }
        // This ArrayList becomes the adapter's list, which the FAQ loaders later cast to a
        // MutableList and append to.
        adapter.setItems(items)
    }

    private fun updateWeightItem() {
        // Reads the latest weight and unit back from storage rather than from the dialog, so edits
        // made elsewhere also show here.
        val weight = BodyProfileManager.INSTANCE.getLatestWeight(requireActivity())
        val unit = ProUtils.getWeightUnit(activity)
        weightItem?.let {
            it.setWeight(weight);
            it.setUnit(unit);
            adapter.notifyItemChanged(adapter.items.indexOf(it));
        }
    }

    private fun onMoodSelected(feelItem: FeelItem) {
        if (!isAdded || backData == null) {
            return
        }

        // When feel is -1 (nothing picked), analytics are skipped but navigation still happens.
        // The label joins duration and sets, for example duration 600 and 3 sets give "600-3".
        if (feelItem.feel != -1) {
            AnalyticsEvents.logFeelLevel(activity, backData!!.getDuration().toString() + "-" + backData!!.getSets(), feelItem.feel.toString())
            // 心情追踪
            AppEvents.logEvent(activity, "心情输入", "选择心情" + feelItem.feel + "/" + backData!!.getDuration() + "-" + backData!!.getSets())
        }
        openHistoryAndFinish();
    }

    private fun refreshReminder() {
        // 将提醒更新
        if (!isAdded || reminderItem == null) {
            return;
        }
        val newReminderDesc = ReminderUtils.getInstance().getReminderTimeText(context);
        // TextUtils.equals treats two nulls as equal. Unchanged text skips the redraw, which
        // matters because this runs on every onResume and on every REFRESH_REMINDER event.
        if (TextUtils.equals(reminderItem!!.getReminders(), newReminderDesc)) {
            return;
        }
        reminderItem!!.setReminders(newReminderDesc);
        adapter.notifyItemChanged(adapter.items.indexOf(reminderItem))
    }

    override fun onResume() {
        super.onResume()
        refreshReminder();
    }

    private fun openReminderSettings() {
        if (!isAdded) {
            return
        }
        val intent = Intent(activity, ReminderSettingActivity::class.java)
        intent.putExtra("id", 2049)
        intent.putExtra("from_notification", false)
        // The isAdded check above makes the activity non-null at this point.
        activity!!.startActivity(intent)
    }

    private fun openHistoryAndFinish() {
        if (!isAdded) {
            return
        }
        LWHistoryActivity.launch(requireActivity(), true)
        // The host activity finishes right after starting history, so the dashboard is no longer
        // on the back stack.
        requireActivity().finish()
    }

    private fun openExternalPage() {
        if (!isAdded) {
            return
        }
        ExternalPageLauncher.open(activity, "");
    }

    private fun setWeightUnit(index: Int) {
        val heightUnit = if (index == 0) 3 else 0
        ProUtils.setWeightUnit(context, index);
        ProUtils.setHeightUnit(context, heightUnit);
    }


    private fun disconnectGoogleFit() {
        fitClient?.disconnect()
    }

    private fun showProgressDialog() {
        if (!isAdded) {
            return
        }
        // Any earlier dialog is dismissed first, so at most one progress dialog is tracked. The
        // new one can be cancelled by the user.
        dismissProgress()
        progressDialog = ProgressDialog.show(activity, null, requireActivity().getString(R.string.obtaining_data));
        progressDialog!!.setCancelable(true)
    }

    private fun connectGoogleFit() {
        try {
            // Returns without showing a dialog when Play Services is unavailable. Both Exception
            // and Error are caught and only printed, so a failing connect does not crash the
            // screen.
            if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity) != ConnectionResult.SUCCESS) {
                return;
            }
            showProgressDialog()
            fitClient?.connect()
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Error) {
            e.printStackTrace()
        }

    }

    private fun dismissProgress() {
        // The field is cleared only if the dialog was showing. A dialog the user already cancelled
        // keeps its reference until the next call.
        val dialog = progressDialog ?: return
        try {
            if (dialog.isShowing) {
                dialog.dismiss()
                progressDialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onStateChanged(state: Int) {
        if (!isAdded) {
            return
        }
        dismissProgress()
        // State 0 enables the row, sets its visibility from shouldPrompt, then syncs body data and
        // workouts. State 2 disables and hides the row. Any other value only dismisses the
        // progress dialog.
        if (state == 0) {
            // 连接 Google Fit 成功
            if (fitItem != null) {
                fitItem!!.setEnabled(true);
                fitItem!!.setVisible(FitPermissionHelper.instance.shouldPrompt(requireContext()));
                adapter.notifyItemChanged(adapter.items.indexOf(fitItem));
            }
            BodyProfileManager.INSTANCE.syncAll(requireActivity())
            GoogleFitManager.syncWorkouts(requireActivity())
        } else if (state == 2) {
            if (fitItem != null) {
                fitItem?.setEnabled(false);
                fitItem?.setVisible(false)
                adapter.notifyItemChanged(adapter.items.indexOf(fitItem));
            }
        }
    }

    private fun handleGoogleFitSwitch(oldState: Boolean) {
        if (!isAdded()) {
            return;
        }
        // While the helper still wants to prompt, the switch goes through the permission flow
        // instead. Otherwise an old state of true disconnects behind a progress dialog, and false
        // connects.
        if (FitPermissionHelper.instance.shouldPrompt(requireContext())) {
            syncGoogleFit();
        } else {
            if (oldState) {
                AppEvents.logClick(activity, "点击绑定GOOGLE FIT-关")
                showProgressDialog();
                disconnectGoogleFit();
            } else {
                connectGoogleFit();
                AppEvents.logClick(activity, "点击绑定GOOGLE FIT-开")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            // The Fit client gets the result first, with its exceptions swallowed, so the
            // permission helper and super still receive it.
            fitClient?.handleActivityResult(requestCode, resultCode);
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        FitPermissionHelper.instance.onActivityResult(requireContext(), requestCode, resultCode)
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun syncGoogleFit() {
        // onGranted hides the prompt row and syncs body data, and onDenied disconnects and hides
        // it. Cancel and info-saved do nothing. fitClient is set in onViewCreated, before any row
        // callback can fire.
        FitPermissionHelper.instance.checkPermission(activity, object : PermissionResultCallback {
            override fun onCancel() {
            }

            override fun onGranted() {
                fitItem?.let {
                    it.setVisible(false)
                    adapter.notifyItemChanged(adapter.items.indexOf(it))
                }
                BodyProfileManager.INSTANCE.syncAll(activity)
            }

            override fun onDenied() {
                fitClient!!.disconnect()
                fitItem?.let {
                    it.setVisible(false)
                    adapter.notifyItemChanged(adapter.items.indexOf(it))
                }
            }

            override fun onInfoSaved() {
            }
        })
    }

    private fun showWeightPicker() {
        if (!isAdded) {
            return
        }
        val dialog = WeightPickerDialog(requireContext(), true, false, object : WeightPickerDialog.Listener {
            override fun onCancel() {
            }

            override fun onConfirm(dialog: BaseDialog?) {
                // The dialog argument is cast back to WeightPickerDialog to read its weight and
                // unit.
                this@DashboardFragment.onWeightPicked(dialog as WeightPickerDialog)
            }
        })
        dialog.show();
    }

    private fun loadFaq() {
        val ratePref = RatePref.INSTANCE;
        // The first exercise clears the flag and adds a fixed FAQ synchronously. Later runs load a
        // random one instead.
        if (ratePref.firstExercise) {
            ratePref.setFirstExercise(false);
            addHowOftenFaq();
            AppEvents.logEvent(activity, "faq_enter_show", "5");
            AppEvents.logEvent(activity, "faq_contentfinish_show", "faq_how_often_exercise");
            return;
        }
        // 获取FAQ
        FaqLoader.loadFaqGroups(activity, object : FaqLoader.Callback {
            override fun onLoaded(allFaq: List<FAQGroup?>) {
                if (!isAdded) {
                    return
                }
                // The loader may call back off the main thread, so the work moves to the UI thread
                // and isAdded is checked again, since the fragment can detach in between.
                activity?.runOnUiThread(Runnable {
                    if (!isAdded) {
                        // Fragment 已经离开，避免 crash
                        return@Runnable
                    }
                    // 获取所有faq条目数，然后随机一个
                    val faqVoS = ArrayList<Any>()
                    for (group in allFaq) {
                        faqVoS.addAll(group!!.list as Collection<Any>)
                    }
                    // Flattens all groups into one list and takes the first element after
                    // shuffling, which gives one random entry.
                    val randomFAQ = faqVoS.shuffled()[0] as FaqVo
                    (adapter.items as MutableList<ListItem>).add(FaqItem(randomFAQ))
                    // The row was appended at the end, so its inserted position is size - 1.
                    adapter.notifyItemInserted(adapter.items.size - 1)
                    AppEvents.logEvent(activity, "faq_enter_show", "5");
                    AppEvents.logEvent(activity, "faq_contentfinish_show", randomFAQ.getId());
                })
            }

            override fun onFailed() {

            }
        })
    }

    private fun addHowOftenFaq() {
        val str = resources.getString(R.string.how_often_exercise);
        // The string resource must contain a '#' in its first block, because both strs[0] and
        // strs[1] are read.
        val strs = splitFaqText(str);
        // 更新ui
        val faqVo = FaqVo("faq_how_often_exercise");
        faqVo.setOptions(DeviceUtils.getLanguage(requireContext()), strs[0], strs[1]);
        (adapter.items as MutableList<ListItem>).add(FaqItem(faqVo));
        adapter.notifyItemInserted(adapter.items.size - 1)
    }

    /**
     * Keeps only the text before the first blank line, removes newlines, then splits on '#'. For
     * example, "Q\nline#A\n\nmore" gives "Q\nline#A", then "Qline#A", then ["Qline", "A"].
     */
    private fun splitFaqText(string: String): List<String> {
        val columns = string.split("\n\n");
        val firstColumn = columns[0];
        return firstColumn.replace("\n".toRegex(), "").split("#");
    }
}
