/*
 * Callbacks from a feel row's two buttons; onSubmit receives the row's FeelItem with its current
 * feel.
 */
package alnono.loseweightappforwomen.womenworkoutathome.fragment;

public interface FeelListener {

    void onFeedbackClick();

    void onSubmit(FeelItem item);

}
