package unnamed;

/**
 * Outcome of the rate dialog (dev.zaldadex.rate.RateDialog): shown, dismissed, the stars given,
 * the analytics events it logs and any error while showing it.
 */
public interface RateListener {
    void onRateShown();

    void onRateDismissed();

    void onRateEvent(String category, String action, String label);

    void onRateError(Throwable throwable);

    /** Fewer than four stars. */
    void onNegativeRate(int star);

    /** Four or five stars; the store page has been opened. */
    void onPositiveRate(int star);
}
