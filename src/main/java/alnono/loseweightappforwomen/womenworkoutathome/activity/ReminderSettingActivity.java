/*
 * Hosts ReminderFragment and passes it the from_notification flag read from the launching intent.
 * The back key and the toolbar home item both finish the screen. When it was opened from a
 * notification and LWIndexActivity is not running, they first start the index screen so the app
 * does not simply close.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity;

import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;

import com.cylalor.thirtydaylib.base.BaseActivity;

import alnono.loseweightappforwomen.womenworkoutathome.LWIndexActivity;
import alnono.loseweightappforwomen.womenworkoutathome.R;
import alnono.loseweightappforwomen.womenworkoutathome.fragment.ReminderFragment;
import alnono.loseweightappforwomen.womenworkoutathome.utils.WindowUtilsKt;

import unnamed.StatusBarUtils;

public class ReminderSettingActivity extends BaseActivity {
    private ReminderFragment reminderFragment;
    /**
     * Read in Y and checked by both back handlers to decide whether to open the index screen
     * first.
     */
    private boolean fromNotification = false;

    @Override
    public void S() {

    }

    @Override
    public int V() {
        return R.layout.activity_reminder_setting;
    }

    @Override
    public String W() {
        return "定时设定页面";
    }

    @Override
    public void Y() {
        fromNotification = getIntent().getBooleanExtra("from_notification", false);
        reminderFragment = ReminderFragment.newInstance(fromNotification);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.layout_fragment, reminderFragment, ReminderFragment.TAG);
        // commitAllowingStateLoss lets the fragment be added even if the activity's state has
        // already been saved, without throwing.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void Z() {
        getSupportActionBar().setTitle(getString(R.string.daily_reminders));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        WindowUtilsKt.setTransparentStatusBar(this, true);
        StatusBarUtils.setLightStatusBar(this);
        int sdk = Build.VERSION.SDK_INT;
        // White status bar colour is applied only from API 23; earlier versions keep the
        // transparent bar set above.
        if (sdk >= 23) {
            StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white));
        }
        if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById(R.id.toolbar).setOutlineProvider(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // LWIndexActivity.isRunning prevents opening a second index screen when one already
            // exists.
            if (fromNotification && !LWIndexActivity.isRunning) {
                Intent intent = new Intent(this, LWIndexActivity.class);
                intent.putExtra("tag_from_desktop", false);
                startActivity(intent);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Home follows the same rule as the back key, so both exits leave the user on the same
            // screen.
            if (fromNotification && !LWIndexActivity.isRunning) {
                Intent intent = new Intent(this, LWIndexActivity.class);
                intent.putExtra("tag_from_desktop", false);
                startActivity(intent);
            }
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
