package alnono.loseweightappforwomen.womenworkoutathome.activity;

import unnamed.FullScreenAd;

/**
 * Result of showing the exit prompt: when it could not be shown, the exit goes on at once;
 * when it is shown, its close listener ends the exit.
 */
final class ByeExitPromptCallback implements FullScreenAd.ShowListener {
    private final ByeActivity activity;

    ByeExitPromptCallback(ByeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShowResult(boolean shown) {
        if (!shown) {
            ByeActivity.exit(activity);
        }
    }
}
