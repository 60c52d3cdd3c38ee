/*
 * Callbacks for a reminder toggle being dismissed or switched on or off.
 */
package alnono.loseweightappforwomen.womenworkoutathome.fragment;

public interface ReminderToggleListener {
    void onDismissed();

    void onEnabledChanged(boolean z);
}
