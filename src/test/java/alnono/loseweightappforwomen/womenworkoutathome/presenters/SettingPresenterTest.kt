/*
 * Drives the main screen's settings tab under Robolectric and checks each service row. The water
 * row switches the drink plan and its reminder alarm. The account row signs in, merges this
 * device's workouts and water flag with the cloud copy, and signs out. The premium row opens
 * offers priced from the store listing, and the Fit row links Fit, pushes body data and a finished
 * workout, then unlinks. Each test builds its screen through settings(), which also sets main,
 * waits on background work with idleUntil, and relies on the @Before and @After hooks to reset
 * singletons, store listings and the signed-in user.
 */
package alnono.loseweightappforwomen.womenworkoutathome.presenters

import alnono.loseweightappforwomen.womenworkoutathome.LWIndexActivity
import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.fragment.FragmentSetting
import android.app.AlarmManager
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zaldadex.workout.waterplan.DrinkModelCenter
import com.zaldadex.workout.waterplan.data.WaterPlanPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import alnono.loseweightappforwomen.womenworkoutathome.iap.IapHelperKt
import alnono.loseweightappforwomen.womenworkoutathome.iap.PayActivity
import android.content.pm.PackageInfo
import android.os.Looper
import android.widget.TextView
import androidx.core.login.FirebaseHelper
import androidx.core.login.LoginManager
import androidx.core.login.SyncStore
import androidx.core.userdata.sync.SyncManager
import com.android.billingclient.api.BillingClient
import com.google.firebase.FirebaseApp
import com.zaldadex.workout.loginui.LoginDialog
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import unnamed.IapPreferences
import java.io.File
import java.util.concurrent.TimeUnit
import alnono.loseweightappforwomen.womenworkoutathome.activity.ExerciseResultActivity
import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.cylalor.fit.FitPrefs
import com.cylalor.fit.GoogleFitManager
import com.cylalor.fit.HeightCallback
import com.cylalor.fit.HeightInfo
import com.cylalor.fit.WeightCallback
import com.cylalor.fit.WeightInfo
import com.cylalor.thirtydaylib.vo.ExerciseRecord
import com.cylalor.thirtydaylib.vo.TdWorkout
import com.cylalor.workout.userprofile.BodyProfileManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.request.DataReadRequest
import lib.workout.core.WorkoutLib
import unnamed.IntroParams
import unnamed.WorkoutDatabase

/** The settings tab's rows of the services: water plan toggle, account, Google Fit, premium. */
@RunWith(RobolectricTestRunner::class)
class SettingPresenterTest {

    @Before
    fun newProcess() {
        // Clears the DrinkModelCenter singleton through reflection, so the next getInstance call
        // builds a fresh one instead of returning one created in an earlier test.
        DrinkModelCenter::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // a new bus, as in a new process: settings tabs left open by earlier tests start no sync of their own apps here
        org.greenrobot.eventbus.EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Set by settings(); tests touch it only after calling settings(), since reading it earlier
     * throws.
     */
    private lateinit var main: LWIndexActivity

    /** The main screen, switched to its settings tab. */
    private fun settings(): View {
        // Builds, starts and resumes the main activity, then runs two seconds of main-looper work
        // so its startup tasks finish before the tab is switched.
        main = Robolectric.buildActivity(LWIndexActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        // Selecting bottom_navigation_item_3 shows the settings tab; the second idle lets that
        // switch commit before the fragment is looked up.
        main.findViewById<BottomNavigationView>(R.id.home_bottom_navigation).selectedItemId = R.id.bottom_navigation_item_3
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        // The tabs sit in the child managers of the top-level fragments; single skips hidden
        // FragmentSetting instances and fails the test if no visible one, or more than one, is
        // found.
        val tab = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .single { it is FragmentSetting && !it.isHidden } as Fragment
        return tab.requireView()
    }

    @Test
    fun waterRowTurnsThePlanOnAndOffAndTheRemindersFollow() {
        // The plan starts off, and the reminder window runs from 0:00 to 23:59, so it covers the
        // whole day whatever the clock reads when the test runs.
        WaterPlanPref.INSTANCE.moduleEnable = false
        WaterPlanPref.INSTANCE.reminderMode = 2
        WaterPlanPref.INSTANCE.reminderStartHour = 0
        WaterPlanPref.INSTANCE.reminderEndHour = 23
        WaterPlanPref.INSTANCE.reminderEndMinute = 59
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val view = settings()
        // The plan schedules through the application's AlarmManager, so its shadow holds the list
        // the asserts count.
        val alarms = shadowOf(main.application.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        // First tap turns the plan on: the pref, the model and exactly one scheduled alarm must
        // all follow.
        view.findViewById<View>(R.id.row_remind_drink).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(WaterPlanPref.INSTANCE.moduleEnable)
        assertTrue(DrinkModelCenter.getInstance(main).isPlanEnabled())
        assertEquals(1, alarms.scheduledAlarms.size)
        view.findViewById<View>(R.id.row_remind_drink).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(DrinkModelCenter.getInstance(main).isPlanEnabled())
    }

    @After
    fun cleanUp() {
        // storeListings is a static map that outlives each test, and the account test leaves a
        // user signed in, so both are reset here.
        BillingClient.storeListings.clear()
        FirebaseHelper.getFirebaseAuth().signOut()
    }

    /**
     * Polls for up to eight seconds, running pending main-looper tasks and sleeping 20 ms between
     * checks so background threads can progress; on timeout it returns quietly and the asserts
     * that follow report the failure.
     */
    private fun idleUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 8000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun accountRowSignsInSyncsByTheMergeRulesAndSignsOut() {
        // Two workouts finished on this device.
        val app = RuntimeEnvironment.getApplication()
        val now = System.currentTimeMillis()
        // 86400_000 ms is one day, so the two workouts end two days and one day before now; the
        // third argument is the exercise time (600_000 ms is ten minutes) and 40.5 and 61.0 are
        // the calories.
        WorkoutDatabase.saveWorkout(app, TdWorkout(now - 2 * 86400_000L, now - 2 * 86400_000L, 600_000L, 60_000L, 7, 0, 0, 0, 0, 11, 11, 11, 40.5, 100.0))
        WorkoutDatabase.saveWorkout(app, TdWorkout(now - 86400_000L, now - 86400_000L, 900_000L, 60_000L, 7, 0, 1, 0, 0, 11, 11, 11, 61.0, 100.0))
        // Reduces a history JSON array to a set of (endTime, calories) pairs, so comparisons
        // ignore order.
        fun ends(history: String) = JSONArray(history).let { a -> (0 until a.length()).map { a.getJSONObject(it).getLong("endTime") to a.getJSONObject(it).getDouble("calories") }.toSet() }
        val view = settings()
        // Signed out: the row opens the sign-in sheet.
        view.findViewById<View>(R.id.row_account).performClick()
        // The row's tap shows a LoginDialog, and its Facebook button signs in without a result
        // screen, so one idle is enough before the check.
        val sheet = ShadowDialog.getLatestDialog() as LoginDialog
        sheet.findViewById<View>(com.zaldadex.workout.loginui.R.id.bg_facebook)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(LoginManager.isLoggedIn())

        // Signing in syncs at once: this device's data goes up.
        val remote = File(File(FirebaseApp.initializeApp(main).applicationContext.filesDir, "firebase-storage"),
            FirebaseHelper.getUserDataFilePath())
        // The cloud copy is a file under firebase-storage in the default FirebaseApp's files dir;
        // the wait ends once it holds a history, the stored sync status reads 2 and no sync is
        // running.
        idleUntil { remote.exists() && remote.readText().contains("history") && SyncStore.instance.syncStatus.status == 2 && !SyncManager.isSyncing() }
        val history = JSONObject(remote.readText()).getString("history")
        assertEquals(setOf(now - 2 * 86400_000L to 40.5, now - 86400_000L to 61.0), ends(history))

        // Then the cloud copy (another device) turns the water plan on, later than this device turned it off,
        // and holds a third, newer workout.
        WaterPlanPref.INSTANCE.moduleEnable = false
        // A workout ending one hour ago (3600_000 ms), seven minutes long (420_000 ms), with 33.25
        // calories, which only the cloud copy holds.
        val third = TdWorkout(now - 3600_000L, now - 3600_000L, 420_000L, 30_000L, 7, 0, 2, 0, 0, 11, 11, 11, 33.25, 100.0)
        // The water flag's update time is one hour ahead of the clock, so any local change made
        // during the test is older; the history gets the third workout appended in its Gson form.
        remote.writeText(JSONObject().put("water_module_enable", true)
            .put("water_module_enable_UPT", System.currentTimeMillis() + 3600_000L)
            .put("history", JSONArray(history).put(JSONObject(com.google.gson.Gson().toJson(third))).toString()).toString())
        // Moves the file's modification time five seconds forward, so the rewritten copy is dated
        // after the one the first sync wrote.
        remote.setLastModified(remote.lastModified() + 5000)

        // Signed in: the row starts the sync.
        view.findViewById<View>(R.id.row_account).performClick()
        idleUntil { remote.readText().contains("history") && WaterPlanPref.INSTANCE.moduleEnable }
        val uploaded = JSONObject(remote.readText())
        assertTrue(uploaded.getBoolean("water_module_enable"))
        assertTrue(WaterPlanPref.INSTANCE.moduleEnable)
        // three workouts, each with its own times and calories, here and in the cloud copy
        val three = setOf(now - 2 * 86400_000L to 40.5, now - 86400_000L to 61.0, now - 3600_000L to 33.25)
        // The wait on the water flag does not cover the history, so this waits for the three pairs
        // separately.
        idleUntil { ends(JSONObject(remote.readText()).getString("history")) == three }
        assertEquals(three, ends(JSONObject(remote.readText()).getString("history")))
        assertEquals(three, WorkoutDatabase.getAllWorkouts(app, true).map { it.endTime to it.calories }.toSet())
        assertEquals(420_000L, WorkoutDatabase.getAllWorkouts(app, true).last().exerciseTime)

        // Signing out goes through the same sheet.
        val rowNow = settings().findViewById<View>(R.id.row_account)
        // A new main screen is built first, so the row is bound while signed in; its tap target is
        // the inner click view, which opens the sheet with the sign-out button.
        rowNow.findViewById<View>(com.zaldadex.workout.loginui.R.id.view_account_click_bg).performClick()
        val logout = ShadowDialog.getLatestDialog() as LoginDialog
        logout.findViewById<View>(com.zaldadex.workout.loginui.R.id.tv_logout)!!.performClick()
        // The confirm dialog is accepted by its positive button; the androidx type is tried first,
        // and the framework cast is the fallback that throws if the dialog is neither.
        val confirm = ShadowDialog.getLatestDialog()
        ((confirm as? androidx.appcompat.app.AlertDialog)?.getButton(android.content.DialogInterface.BUTTON_POSITIVE)
            ?: (confirm as android.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE)).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(LoginManager.isLoggedIn())
    }

    @Test
    fun premiumRowOpensTheOffersWithTheStorePricesAndAPurchaseEndsUnpaid() {
        val month = "alnono.loseweightappforwomen.womenworkoutathome.sub.month"
        // Installs the Play Store package on the shadow package manager, so a store app is present
        // for billing.
        val store = PackageInfo().apply { packageName = "com.android.vending" }
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(store)
        // The listing gives the price as text and in micros: 7.77 × 1,000,000 = 7770000.
        BillingClient.storeListings[month] = "{\"productId\":\"$month\",\"type\":\"subs\",\"price\":\"$7.77\"," +
            "\"price_amount_micros\":7770000,\"price_currency_code\":\"USD\",\"title\":\"Month\",\"description\":\"Monthly\"}"
        // what the splash does at each start
        IapHelperKt.initIAB()
        // Waits until the details fetched by initIAB are stored for the month product.
        idleUntil { IapPreferences.getSkuDetail(month) != null }

        val view = settings()
        view.findViewById<View>(R.id.row_go_premium).performClick()
        // The offers screen is built from the very intent the row started, so it receives the
        // row's extras.
        val next = shadowOf(main).nextStartedActivity
        assertEquals(PayActivity::class.java.name, next.component!!.className)
        val pay = Robolectric.buildActivity(PayActivity::class.java, next).setup().get()
        ShadowLooper.idleMainLooper()
        assertTrue(pay.findViewById<TextView>(2131363282).text.contains("$7.77"))

        pay.findViewById<View>(2131363416).performClick()
        pay.findViewById<View>(2131361987).performClick()
        // The check is always false, so this runs the main looper for the full eight seconds,
        // giving any purchase result time to arrive before the asserts.
        idleUntil { false }
        assertFalse(IapPreferences.hasPurchased(month))
        assertFalse(pay.isFinishing)
    }

    /**
     * Depth-first, pre-order search: the root itself counts, then children left to right; null
     * when no view of that type exists.
     */
    private fun <T : View> firstOf(root: View, type: Class<T>): T? {
        if (type.isInstance(root)) return type.cast(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) firstOf(root.getChildAt(i), type)?.let { return it }
        return null
    }

    /**
     * Returns the callback's value at once, so it works only when readWeight calls back before
     * returning; otherwise info is still null and !! throws.
     */
    private fun fitWeight(): WeightInfo {
        var info: WeightInfo? = null
        GoogleFitManager.readWeight(main, object : WeightCallback {
            override fun onResult(weightInfo: WeightInfo) {
                info = weightInfo
            }
        })
        return info!!
    }

    private fun fitHeight(): HeightInfo {
        var info: HeightInfo? = null
        GoogleFitManager.readHeight(main, object : HeightCallback {
            override fun onResult(heightInfo: HeightInfo) {
                info = heightInfo
            }
        })
        return info!!
    }

    @Test
    fun fitRowConnectsThenBodyDataAndTheFinishedWorkoutGoToFitAndTheResultCardShowsIt() {
        WorkoutLib::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val app = RuntimeEnvironment.getApplication()
        val now = System.currentTimeMillis()
        // This device's body data, 62.5 and 170, are the values later expected in Fit.
        BodyProfileManager.INSTANCE.saveRecordWithHeight(app, now, 62.5, 170.0, now)
        BodyProfileManager.INSTANCE.saveHeight(app, HeightInfo(170, now))
        // The workout ends a minute ago and lasts nine minutes (9 × 60_000 ms) with 52.4 calories;
        // its end time is what Fit's last sync time must reach.
        val end = now - 60_000L
        WorkoutDatabase.saveWorkout(app, TdWorkout(end, end, 9 * 60_000L, 60_000L, 7, 0, 0, 0, 0, 11, 11, 11, 52.4, 100.0))

        // The row asks Google for the Fit permissions; the permission screen accepts.
        val view = settings()
        val row = view.findViewById<View>(R.id.row_google_fit)
        assertFalse(firstOf(row, SwitchCompat::class.java)!!.isChecked)
        row.performClick()
        // The row's tap starts the permission screen for a result; that screen is built from the
        // request, and its result code and intent are handed back to the main activity.
        val request = shadowOf(main).nextStartedActivityForResult
        assertNotNull(request)
        val screen = Robolectric.buildActivity(SignInHubActivity::class.java, request.intent).setup().get()
        shadowOf(main).receiveResult(request.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        ShadowLooper.idleMainLooper()
        assertTrue(FitPrefs.isSyncAllowed(app))
        assertTrue(firstOf(view.findViewById(R.id.row_google_fit), SwitchCompat::class.java)!!.isChecked)

        // Linking syncs this device's weight and height to Fit.
        idleUntil { fitWeight().weight > 0 && fitHeight().height > 0 }
        assertEquals(62.5f, fitWeight().weight, 0.001f)
        assertEquals(170, fitHeight().height)

        // The result page of the finished workout shows Fit linked and writes the workout to Fit.
        val record = ExerciseRecord().apply {
            setWorkoutId(7)
            position = 2
            pageTag = 4
            setWorkoutList(IntroParams())
        }
        // Opened with the record in the extra_back_data extra; three seconds of idling let the
        // page load and start its work.
        val result: Activity = Robolectric.buildActivity(ExerciseResultActivity::class.java,
            Intent(app, ExerciseResultActivity::class.java).putExtra("extra_back_data", record)).setup().get()
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        idleUntil { FitPrefs.getLastSyncTime(app) == end }
        assertEquals(end, FitPrefs.getLastSyncTime(app))
        // Reads calories from 1 ms after the epoch up to now, through the account last signed in
        // when the row was linked.
        val calories = Fitness.getHistoryClient(app, GoogleSignIn.getLastSignedInAccount(app)!!).readData(
            DataReadRequest.Builder().read(DataType.TYPE_CALORIES_EXPENDED).setTimeRange(1L, now, TimeUnit.MILLISECONDS).build()
        ).result.getDataSet(DataType.TYPE_CALORIES_EXPENDED).dataPoints
        // (the result page and its Fit card's link observer may both start a sync of the same workout)
        assertTrue(calories.isNotEmpty())
        calories.forEach { assertEquals(52.4f, it.getValue(Field.FIELD_CALORIES).asFloat(), 0.01f) }
        val list = result.findViewById<RecyclerView>(R.id.recycler_view)
        // The list is measured and laid out by hand at 1080 × 6000 px, since a RecyclerView
        // creates its item views only during layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 6000)
        assertTrue(list.findViewById<SwitchCompat>(R.id.item_switch).isChecked)

        // Tapping the row again unlinks Fit and gives the permissions back.
        val again = view.findViewById<View>(R.id.row_google_fit)
        // The row is read from the same tab view, so the switch state checked below reflects this
        // tap without rebuilding the tab.
        again.performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(FitPrefs.isSyncAllowed(app))
        assertFalse(firstOf(again, SwitchCompat::class.java)!!.isChecked)
    }
}
