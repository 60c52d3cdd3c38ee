package unnamed;

/** The three buttons of a discover row. */
public interface DiscoverListener {
    void onFirstClick();

    void onDiscoverClick();

    void onRestartClick();
}
