/*
 * Callbacks for a reminder item being clicked or its position changing.
 */
package alnono.loseweightappforwomen.womenworkoutathome.fragment;

public interface ReminderItemListener {
    void onClick();

    void onPositionChanged(int i);
}
