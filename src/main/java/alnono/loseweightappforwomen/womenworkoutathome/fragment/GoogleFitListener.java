package alnono.loseweightappforwomen.womenworkoutathome.fragment;

/**
 * Clicks of the Google Fit row: the switch row (with the switch state at tap time) and the
 * permission tip.
 */
public interface GoogleFitListener {
    void onEnabledChanged(boolean oldState);

    void onDismissed();
}
