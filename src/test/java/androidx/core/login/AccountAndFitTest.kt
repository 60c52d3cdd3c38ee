/*
 * Exercises the sign-in sheet, account row, data sync and Google Fit helpers on a bare
 * AppCompatActivity, without the main screen. Sign-in results arrive as LoginEvents on the default
 * EventBus, which EventCatcher records. Sync and delete report through SyncManager callbacks that
 * runSync and runDelete turn into a Boolean after polling the main looper; the cloud copy is a
 * file under firebase-storage. Fit linking reports states through GoogleFitHelper's status
 * LiveData. signOut after each test keeps a user signed in by one test out of the next.
 */
package androidx.core.login

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.userdata.sync.BaseSyncWorker
import androidx.core.userdata.sync.FileSyncUserDataWorker
import androidx.core.userdata.sync.SyncManager
import androidx.core.userdata.sync.SyncStatus
import com.cylalor.fit.FitPrefs
import com.cylalor.fit.GoogleFitHelper
import com.cylalor.fit.GoogleFitManager
import com.cylalor.fit.WeightCallback
import com.cylalor.fit.WeightInfo
import com.google.android.fitness.FitPermissionHelper
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.firebase.FirebaseApp
import com.google.android.fitness.PermissionResultCallback
import com.zaldadex.workout.loginui.LoginDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.AccountRowItem
import unnamed.AccountSyncRow
import unnamed.LoginEvent
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AccountAndFitTest {

    /**
     * Each call builds a new started and resumed AppCompatActivity.
     */
    private fun activity(): Activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * Polls for up to five seconds, idling the main looper and sleeping 10 ms between checks; on
     * timeout it returns without failing.
     */
    private fun idleUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Records each LoginEvent posted on the bus while registered, in arrival order.
     */
    class EventCatcher {
        val events = ArrayList<LoginEvent>()

        @Subscribe
        fun onLogin(event: LoginEvent) {
            events.add(event)
        }
    }

    @After
    fun signOut() {
        FirebaseHelper.getFirebaseAuth().signOut()
    }

    @Test
    fun signInSheetSignsInTheLocalUserThroughEitherProvider() {
        val activity = activity()
        val catcher = EventCatcher()
        EventBus.getDefault().register(catcher)
        try {
            val dialog = LoginDialog(activity)
            dialog.show()
            // A new sheet shown while signed out offers the sign-in layout and hides the sign-out
            // one.
            assertEquals(View.VISIBLE, dialog.findViewById<View>(com.zaldadex.workout.loginui.R.id.ly_login)!!.visibility)
            assertEquals(View.GONE, dialog.findViewById<View>(com.zaldadex.workout.loginui.R.id.ly_logout)!!.visibility)

            // Google: the stand-in sign-in screen answers with the local account, which signs in.
            dialog.findViewById<View>(com.zaldadex.workout.loginui.R.id.bg_google)!!.performClick()
            // The Google button starts the sign-in screen for a result; building that screen
            // yields RESULT_OK, and the result is passed to LoginManager by hand, as the activity
            // would.
            val started = shadowOf(activity).nextStartedActivityForResult
            assertNotNull(started)
            val hub = Robolectric.buildActivity(SignInHubActivity::class.java, started.intent).setup().get()
            assertEquals(Activity.RESULT_OK, shadowOf(hub).resultCode)
            LoginManager.instance.onActivityResult(started.requestCode, shadowOf(hub).resultCode, shadowOf(hub).resultIntent)
            assertEquals(1, catcher.events.size)
            assertTrue(catcher.events[0].isSuccess)
            assertTrue(LoginManager.isLoggedIn())
            assertEquals(LoginType.GOOGLE, LoginManager.getLoginType())
            assertEquals("google.com", FirebaseHelper.getCurrentUser()!!.providerData[0].providerId)

            // Signing out between providers makes the Facebook path start signed out.
            LoginManager.instance.logout(activity)
            assertFalse(LoginManager.isLoggedIn())

            // Facebook: the stand-in answers at once with the local user's token.
            val dialog2 = LoginDialog(activity)
            dialog2.show()
            dialog2.findViewById<View>(com.zaldadex.workout.loginui.R.id.bg_facebook)!!.performClick()
            // No idling is needed: the second event is already recorded when performClick returns.
            assertEquals(2, catcher.events.size)
            assertTrue(catcher.events[1].isSuccess)
            assertTrue(LoginManager.isLoggedIn())
            assertEquals(LoginType.FACEBOOK, LoginManager.getLoginType())
            assertEquals(FirebaseHelper.getUserId(), FirebaseHelper.getCurrentUser()!!.uid)
            assertTrue(FirebaseHelper.getUserId().isNotEmpty())
        } finally {
            EventBus.getDefault().unregister(catcher)
        }
    }

    @Test
    fun accountRowShowsTheSignedOutStateAndOpensTheSheet() {
        val activity = activity()
        // Bound while no user is signed in, the row shows the backup title and sign-in hint from
        // the login UI's strings.
        val row = AccountSyncRow(activity)
        val item = AccountRowItem(1)
        row.bind(item)
        val name = row.findViewById<TextView>(com.zaldadex.workout.loginui.R.id.tv_account_name)
        assertEquals(activity.getString(com.zaldadex.workout.loginui.R.string.set_backup), name.text.toString())
        val sub = row.findViewById<TextView>(com.zaldadex.workout.loginui.R.id.tv_account_sub_title)
        assertEquals(activity.getString(com.zaldadex.workout.loginui.R.string.sign_in_tips), sub.text.toString())
        row.performClick()
        assertTrue(ShadowDialog.getLatestDialog() is LoginDialog)
    }

    @Test
    fun syncStatusIsKeptPerUserAndSyncNeedsASignedInUser() {
        // The status written to SyncStore reads back equal through both SyncStore and
        // FirebaseHelper, so both see one stored value.
        SyncStore.instance.setSyncStatus(SyncStatus(2, 1234L))
        assertEquals(SyncStatus(2, 1234L), SyncStore.instance.syncStatus)
        assertEquals(SyncStatus(2, 1234L), FirebaseHelper.getSyncStatus())

        var failure: Exception? = null
        // No user is signed in here, so the sync fails; the failure is checked right after the
        // call, so the callback must run before sync returns.
        SyncManager.sync(activity(), FileSyncUserDataWorker::class.java, object : SyncManager.Callback {
            override fun onStart() {}
            override fun onSuccess() {}
            override fun onFailure(e: Exception) {
                failure = e
            }
        })
        assertNotNull(failure)
    }

    /** Stands for the app's merge: this device's data goes up when the cloud copy is empty. */
    class UploadingWorker : FileSyncUserDataWorker() {
        /**
         * With an empty cloud file the result is "local data", which the test later reads from
         * both the file and the cache.
         */
        override fun transformRemoteData(remoteData: String): String =
                if (remoteData.isEmpty()) "local data" else remoteData
    }

    /**
     * Runs one sync with UploadingWorker and waits for its callback: true on success, false on
     * failure, null if neither arrives within five seconds.
     */
    private fun runSync(activity: Activity): Boolean? {
        var ok: Boolean? = null
        SyncManager.sync(activity, UploadingWorker::class.java, object : SyncManager.Callback {
            override fun onStart() {}
            override fun onSuccess() {
                ok = true
            }
            override fun onFailure(e: Exception) {
                ok = false
            }
        })
        idleUntil { ok != null }
        return ok
    }

    /**
     * Same as runSync, for deleting the signed-in user's cloud copy.
     */
    private fun runDelete(activity: Activity): Boolean? {
        var ok: Boolean? = null
        SyncManager.deleteRemoteData(activity, object : SyncManager.Callback {
            override fun onStart() {}
            override fun onSuccess() {
                ok = true
            }
            override fun onFailure(e: Exception) {
                ok = false
            }
        })
        idleUntil { ok != null }
        return ok
    }

    @Test
    fun signedInSyncUploadsToTheLocalFolderAndDeleteRemovesIt() {
        val activity = activity()
        // The cloud copy is a file below firebase-storage in the default FirebaseApp's files dir,
        // at the path FirebaseHelper gives for the user.
        val storageDir = File(FirebaseApp.initializeApp(activity).applicationContext.filesDir, "firebase-storage")

        // Sign in from the account row's sheet.
        val row = AccountSyncRow(activity)
        row.bind(AccountRowItem(1))
        row.performClick()
        val dialog = ShadowDialog.getLatestDialog() as LoginDialog
        dialog.findViewById<View>(com.zaldadex.workout.loginui.R.id.bg_facebook)!!.performClick()
        assertTrue(LoginManager.isLoggedIn())

        val remote = File(storageDir, FirebaseHelper.getUserDataFilePath())
        // No cloud file exists before the first sync, so UploadingWorker sees empty remote data
        // and uploads "local data".
        assertFalse(remote.exists())
        assertEquals(true, runSync(activity))
        assertEquals("local data", remote.readText())
        // After a successful sync the stored status reads 2, and the downloaded copy is cached
        // under the user id.
        assertEquals(2, SyncStore.instance.syncStatus.status)
        assertEquals("local data", FirebaseHelper.getRemoteDataCacheFile(FirebaseHelper.getUserId()).readText())

        // Nothing changed since: the cached copy matches the stored generation, no new upload.
        val written = remote.lastModified()
        assertEquals(true, runSync(activity))
        assertEquals(written, remote.lastModified())

        assertEquals(true, runDelete(activity))
        // Delete removes the file itself, not only its contents.
        assertFalse(remote.exists())
        // A second delete finds nothing left and still succeeds.
        assertEquals(true, runDelete(activity))
    }

    @Test
    fun fitConnectAsksForPermissionAndACancelReportsFailure() {
        val activity = activity()
        val helper = GoogleFitHelper(activity)
        val states = ArrayList<Int>()
        GoogleFitHelper.getStatusLiveData().observeForever { states.add(it) }
        // connect starts the permission request for a result with REQUEST_CODE_FIT_PERMISSIONS;
        // its results are then fed to handleActivityResult by hand.
        helper.connect()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(GoogleFitHelper.REQUEST_CODE_FIT_PERMISSIONS, started.requestCode)
        // A cancel reports STATUS_FAILED, and a later RESULT_OK for the same request code still
        // connects and allows sync.
        helper.handleActivityResult(started.requestCode, Activity.RESULT_CANCELED)
        assertEquals(GoogleFitHelper.STATUS_FAILED, states.last())
        helper.handleActivityResult(started.requestCode, Activity.RESULT_OK)
        assertEquals(GoogleFitHelper.STATUS_CONNECTED, states.last())
        assertTrue(FitPrefs.isSyncAllowed(activity))
        // disconnect reports STATUS_DISCONNECTED and clears the link that isLinked reads.
        helper.disconnect()
        assertEquals(GoogleFitHelper.STATUS_DISCONNECTED, states.last())
        assertFalse(GoogleFitHelper.isLinked(activity))
    }

    @Test
    fun fitReadsGiveAnEmptyValueWithoutAnAccount() {
        var result: WeightInfo? = null
        // With no signed-in Google account, readWeight calls back before returning, with weight 0
        // and time 0; the asserts right after the call rely on that.
        GoogleFitManager.readWeight(activity(), object : WeightCallback {
            override fun onResult(weightInfo: WeightInfo) {
                result = weightInfo
            }
        })
        assertEquals(0f, result!!.weight)
        assertEquals(0L, result!!.time)
    }

    @Test
    fun fitPermissionOptOutIsRemembered() {
        val activity = activity()
        // Fit was linked, but its permissions are not held (any more): the app asks again.
        FitPrefs.setSyncAllowed(activity, true)
        assertTrue(FitPermissionHelper.instance.shouldPrompt(activity))
        var saved = false
        FitPermissionHelper.instance.checkPermission(activity, object : PermissionResultCallback {
            override fun onCancel() {}
            override fun onDenied() {}
            override fun onGranted() {}
            override fun onInfoSaved() {
                saved = true
            }
        })
        // checkPermission shows a dialog whose don't-need button opens a confirm dialog;
        // confirming calls onInfoSaved and turns off later prompts.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(com.google.android.fitness.R.id.btnDontNeed).performClick()
        val confirm = ShadowDialog.getLatestDialog()
        confirm.findViewById<View>(com.google.android.fitness.R.id.btnConfirm).performClick()
        assertTrue(saved)
        assertFalse(FitPermissionHelper.instance.shouldPrompt(activity))
    }
}
