package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Locale;

import alnono.loseweightappforwomen.womenworkoutathome.R;

/**
 * Header of the workout result screen: the subclass binds the views and loads the workout; this
 * class shows the exercise count and time and routes the clicks (share, history, the action intro
 * from its text and from the two bottom buttons "again" / "next").
 */
public abstract class BaseResultFragment extends Fragment implements View.OnClickListener {

    protected Activity hostActivity;
    protected TextView timeText;
    protected TextView stepsText;
    protected TextView caloriesText;
    protected TextView shareText;
    protected TextView historyText;
    protected TextView actionIntroText;
    protected TextView titleText;
    protected ImageView backgroundImage;

    /** Loads what the header shows; the subclass fills in its workout after calling this. */
    protected void loadData() {
    }

    protected abstract void onActionIntroClick();

    protected abstract void onShareClick();

    protected abstract void openHistory();

    /** Shows the number of exercises and the time (milliseconds) as m:ss, or h:mm:ss from one hour. */
    protected void showStats(int exerciseCount, long duringMillis) {
        if (stepsText != null) {
            stepsText.setText(String.valueOf(exerciseCount));
        }
        if (timeText != null) {
            timeText.setText(formatTime(duringMillis));
        }
    }

    public static String formatTime(long millis) {
        long totalSeconds = Math.max(0, millis) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.ENGLISH, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.ENGLISH, "%02d:%02d", minutes, seconds);
    }

    @Override
    public void onClick(View v) {
        if (!isAdded() || v == null) {
            return;
        }
        int id = v.getId();
        if (v == shareText) {
            onShareClick();
        } else if (v == historyText) {
            openHistory();
        } else if (v == actionIntroText || id == R.id.bottom_button_left || id == R.id.bottom_button_right) {
            onActionIntroClick();
        }
    }
}
