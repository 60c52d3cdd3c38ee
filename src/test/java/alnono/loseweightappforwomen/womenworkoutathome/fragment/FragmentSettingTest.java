/*
 * Drives the main screen's settings tab through Robolectric and checks that each row stores its
 * choice, opens its dialog or starts the expected screen or intent. Every test starts from the
 * state built in openSettingsTab, which opens the main screen on the third bottom-navigation item
 * and empties the queue of started activities. After that, clicks go through the click helper,
 * dialogs are read back as the latest shown dialog, and started intents are taken from the
 * application's queue one by one. restoreChoices undoes language, locale, sound and rest-time
 * choices that would otherwise carry into the next test.
 */
package alnono.loseweightappforwomen.womenworkoutathome.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zj.lib.tts.TTSManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import alnono.loseweightappforwomen.womenworkoutathome.LWIndexActivity;
import alnono.loseweightappforwomen.womenworkoutathome.R;
import alnono.loseweightappforwomen.womenworkoutathome.activity.DebugActivity;
import alnono.loseweightappforwomen.womenworkoutathome.activity.ReminderSettingActivity;
import alnono.loseweightappforwomen.womenworkoutathome.activity.SplashActivity;
import alnono.loseweightappforwomen.womenworkoutathome.activity.VoiceActivity;
import alnono.loseweightappforwomen.womenworkoutathome.iap.IapHelperKt;
import alnono.loseweightappforwomen.womenworkoutathome.utils.WorkoutPref;
import alnono.loseweightappforwomen.womenworkoutathome.views.RestPickerDialog;
import cn.carbswang.android.numberpickerview.library.NumberPickerView;
import dev.zaldadex.rate.RateStore;
import unnamed.LanguageHelper;
import unnamed.WorkoutPrefs;

/** The settings tab as the main screen shows it: each row does what it says. */
@RunWith(RobolectricTestRunner.class)
public class FragmentSettingTest {

    private Application app;
    private FragmentActivity main;
    private View container;
    private Locale locale;

    @Before
    public void openSettingsTab() {
        // The default locale is saved before anything runs so that the language test's locale
        // change can be undone in restoreChoices.
        locale = Locale.getDefault();
        app = RuntimeEnvironment.getApplication();
        main = Robolectric.buildActivity(LWIndexActivity.class).setup().get();
        BottomNavigationView navigation = main.findViewById(R.id.home_bottom_navigation);
        // Selecting the third bottom-navigation item is what brings the settings tab, and with it
        // setting_container, into the view tree.
        navigation.setSelectedItemId(R.id.bottom_navigation_item_3);
        // Three seconds of main-looper time let the tab switch and the fragment's views finish
        // before setting_container is looked up. If they have not finished, the lookup can return
        // null.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        container = main.findViewById(R.id.setting_container);
        // Clearing the queue of started activities means nextStarted only returns intents started
        // by the test's own clicks, not anything started while the main screen was being set up.
        Shadows.shadowOf(app).clearNextStartedActivities();
    }

    /** The app keeps these choices in memory too (singletons), past Robolectric's per-test reset. */
    @After
    public void restoreChoices() {
        LanguageHelper.setLanguage(app, 0);
        Locale.setDefault(locale);
        TTSManager.setAllSoundMute(app, false);
        TTSManager.setSpeakerMute(app, false);
        WorkoutPref.INSTANCE.setAddRestTime(0);
    }

    private void click(int rowId) {
        // The row is looked up inside the settings container, so the row ids only need to be
        // unique within the tab.
        container.findViewById(rowId).performClick();
        // Posted work, such as showing a dialog or starting an activity, runs only after the
        // looper is idled.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static AlertDialog latestAlert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void pickItem(AlertDialog dialog, int position) {
        // performItemClick passes a null view with the position used as both position and id. This
        // reaches the dialog's item listener just as a tap on that row would.
        dialog.getListView().performItemClick(null, position, position);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private Intent nextStarted() {
        return Shadows.shadowOf(app).getNextStartedActivity();
    }

    private String rightText(int rowId) {
        // Each row has its own tv_right child, so the text is searched under the row and not
        // across the whole container.
        return ((TextView) container.findViewById(rowId).findViewById(R.id.tv_right)).getText().toString();
    }

    @Test
    public void restTimeRowStoresThePickedAdjustmentAndShowsIt() {
        click(R.id.row_add_rest_time);
        RestPickerDialog dialog = (RestPickerDialog) ShadowDialog.getLatestDialog();
        NumberPickerView picker = dialog.findViewById(R.id.restPicker);
        String[] labels = main.getResources().getStringArray(R.array.workout_rest_set_display);
        // restoreChoices resets the stored adjustment to 0, and the test expects the picker to
        // open on label index 2 in that state.
        assertEquals(labels[2], picker.getContentByCurrValue());
        picker.selectValue(4, true);
        assertEquals(labels[4], picker.getContentByCurrValue());
        dialog.findViewById(R.id.done_select_num).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The test expects label index 4 to be stored as 10.
        assertEquals(10, (int) WorkoutPref.INSTANCE.getAddRestTime());
        // The row's right-hand text must now show the same label the picker showed, so the row is
        // refreshed after the dialog closes.
        assertEquals(labels[4], rightText(R.id.row_add_rest_time));
    }

    @Test
    public void soundRowMutesTheVoiceAndAllSounds() {
        click(R.id.row_sound_options);
        AlertDialog dialog = latestAlert();
        // Item 1 mutes the voice; the assertion reads it through the TTSManager instance.
        pickItem(dialog, 1);
        assertTrue(TTSManager.getInstance().isSpeakerMute(app));
        // The same dialog object is used for the second pick, so the test relies on the list
        // staying open after the first choice.
        pickItem(dialog, 0);
        assertTrue(TTSManager.isAllSoundMute(app));
    }

    @Test
    public void languageRowStoresTheChoiceAndRestartsTheAppInIt() {
        click(R.id.row_language);
        // Picking language index 2 must both store the index and restart the app.
        pickItem(latestAlert(), 2);
        assertEquals(2, LanguageHelper.getLanguageIndex(app));
        Intent restart = nextStarted();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // The main screen must finish so that only the relaunched SplashActivity remains.
        assertTrue(main.isFinishing());
        // SplashActivity is created from the intent that was actually started, so the test checks
        // the locale the restart really applies. The expected language for index 2 is "de".
        Activity splash = Robolectric.buildActivity(SplashActivity.class, restart).create().get();
        assertEquals("de", splash.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void clearDataRowZeroesTheStoredProgressOnlyWhenConfirmed() {
        // Seeds a progress entry that the test reads back under the key "1-3-1000" with progress
        // 100.
        WorkoutPrefs.saveProgress(app, 1, 3, 1000, 100);
        click(R.id.row_clear_data);
        // Cancelling must leave the entry untouched.
        latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(100, WorkoutPrefs.getProgressMap(app).get("1-3-1000").getProgress());

        click(R.id.row_clear_data);
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Confirming keeps the entry but sets its progress to 0; it does not remove the key, or
        // get would return null.
        assertEquals(0, WorkoutPrefs.getProgressMap(app).get("1-3-1000").getProgress());
    }

    @Test
    public void shareRowOffersTheAppInAChooser() {
        click(R.id.row_share);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The real share intent sits inside the chooser as EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text only has to contain the package name; the rest of the wording is not
        // checked.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(app.getPackageName()));
    }

    @Test
    public void rateRowWithFiveStarsOpensTheStoreAndTheFeedbackDialogAndHidesItself() {
        click(R.id.row_rate);
        AlertDialog stars = latestAlert();
        RatingBar bar = findRatingBar(stars.getWindow().getDecorView());
        // Five stars is the rating this test needs for the store to open along with the feedback
        // dialog.
        bar.setRating(5);
        stars.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The first started intent must point at the store listing, so its data contains the
        // package name.
        assertTrue(nextStarted().getData().toString().contains(app.getPackageName()));
        // The newest dialog is now the feedback dialog, found by its et_content field.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.et_content));
        // RateStore must record the rating so the row can hide itself.
        assertTrue(new RateStore().hasRated(app));
    }

    /**
     * Searches depth first from the dialog's decor view and returns the first RatingBar it meets,
     * or null if the tree holds none.
     */
    private static RatingBar findRatingBar(View view) {
        if (view instanceof RatingBar) return (RatingBar) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RatingBar found = findRatingBar(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void privacyRowShowsThePolicyWithAMailLink() {
        click(R.id.row_privacy);
        AlertDialog policy = latestAlert();
        assertTrue(policy.isShowing());
        // The neutral button is the mail link and must start an ACTION_SENDTO intent.
        policy.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Intent.ACTION_SENDTO, nextStarted().getAction());
    }

    @Test
    public void screenRowsOpenTheirScreens() {
        // Each click is followed right away by nextStarted, so each intent is matched to its own
        // row.
        click(R.id.row_reminder);
        assertEquals(ReminderSettingActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(R.id.row_voice_notifications);
        assertEquals(VoiceActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(R.id.row_feedback);
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The address must appear both in the mailto data and as the first EXTRA_EMAIL entry.
        assertEquals("support@app.example", mail.getData().getSchemeSpecificPart());
        assertEquals("support@app.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    /** The version row shows the manifest's version; the tabs' own toolbars lie under no window bar. */
    @Test
    public void versionRowShowsTheManifestVersionAndNoWindowBarCoversTheTabs() throws Exception {
        // Checks the version name that the test's manifest supplies before checking the row's
        // text.
        assertEquals("1.0", app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName);
        // The row's text views are joined, so the check passes as long as any one of them contains
        // "Version 1.0".
        assertTrue(texts(container.findViewById(R.id.row_version)).contains("Version 1.0"));
        // getSupportActionBar being null shows the main screen sets no window action bar.
        assertNull(((androidx.appcompat.app.AppCompatActivity) main).getSupportActionBar());
    }

    /**
     * Joins every TextView's text in depth-first order, each followed by "|". For example, views
     * reading "Version 1.0" and "x" give "Version 1.0|x|".
     */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) all.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** The manifest is a release build's (not debuggable): the debug screen, whose Premium row unlocks what is paid, stays closed. */
    @Test
    public void tenVersionTapsOpenDebugOnlyInADebuggableBuild() {
        for (int i = 0; i < 10; i++) click(R.id.row_version);
        // Ten taps on a non-debuggable build start nothing.
        assertNull(nextStarted());
        // The debug screen stays closed, so nothing is purchased.
        assertFalse(IapHelperKt.isPurchased(app));

        // Setting the debuggable flag on the shared ApplicationInfo takes effect for the taps that
        // follow, within this test.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // Nine taps after the flag is set must still start nothing; only the tenth opens
        // DebugActivity.
        for (int i = 0; i < 9; i++) click(R.id.row_version);
        assertNull(nextStarted());
        click(R.id.row_version);
        assertEquals(DebugActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
