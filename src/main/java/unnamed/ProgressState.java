package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's state for this run (nothing here is stored): who the user is (new, or past the first
 * seven days since the first open), where the screens are, pending work, and switches of the
 * reminder and ad paths.
 *
 * The seven-day and new-user flags are read under several names: sevenDay, firstSevenDays,
 * is7Day, isSevenDayUser and isLastSevenDays are one value; newUser and isNewUser are one value.
 * They are written only through setSevenDay/setNewUser (lib.workout.core.user.UserState writes
 * through them too), so every name reads the same value.
 */
public final class ProgressState {
    private static final ProgressState INSTANCE = new ProgressState();

    /** Past the first seven days (read as a field by Java screens). */
    public volatile boolean sevenDay;
    public volatile boolean firstSevenDays;
    /** Has not finished the first-run guide yet (read as a field by Java screens). */
    public volatile boolean newUser;

    /** Units are chosen from the locale on the first run while no unit is stored. */
    public boolean enabled = true;
    /** Ads may show in this run; the splash turns them off for the first runs. */
    public boolean adEnabled = true;
    public boolean isHomeVisible;
    public boolean isExiting;
    public boolean isRestarting;
    public boolean isRestartingAction;
    public boolean isActionPageResumed;
    public boolean workoutInProgress;
    public boolean restInProgress;
    public boolean resultPending;
    public boolean refreshPending;
    public boolean showingResult;
    public boolean returnToHistory;
    public boolean voiceCountdownEnabled = true;
    /** Reminder paths: the receiver skips reminders while disabled. */
    public boolean reminderDisabled;
    public boolean scheduleByAlarm = true;
    public boolean scheduleByJob;
    public boolean exactAlarmEnabled = true;
    public boolean jobEnabled;
    /** Work waiting for the main screen; dropped when the app exits. */
    public final List<Object> pendingList = new ArrayList<>();
    /** Cached plan progress (key → finished days), cleared when the progress is reset. */
    public final Map<String, Integer> cache = new HashMap<>();

    private ProgressState() {
    }

    public static ProgressState getInstance() {
        return INSTANCE;
    }

    public static ProgressState get() {
        return INSTANCE;
    }

    public static ProgressState current() {
        return INSTANCE;
    }

    public void setSevenDay(boolean value) {
        sevenDay = value;
        firstSevenDays = value;
    }

    public boolean is7Day() {
        return sevenDay;
    }

    public boolean isSevenDayUser() {
        return sevenDay;
    }

    public boolean isLastSevenDays() {
        return sevenDay;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public void setNewUser(boolean value) {
        newUser = value;
    }
}
