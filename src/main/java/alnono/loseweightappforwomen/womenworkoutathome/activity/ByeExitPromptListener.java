package alnono.loseweightappforwomen.womenworkoutathome.activity;

import unnamed.InterstitialAdManager;

/**
 * Closing the exit prompt (the interstitial shown on the bye screen) ends the app's exit.
 */
final class ByeExitPromptListener implements InterstitialAdManager.AdCloseListener {
    private final ByeActivity activity;

    ByeExitPromptListener(ByeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        ByeActivity.exit(activity);
    }
}
