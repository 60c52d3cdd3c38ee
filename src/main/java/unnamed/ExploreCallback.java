package unnamed;

/** Told when the explore data start loading and whether they loaded (see com.cylalor.explore.ExploreLoader). */
public interface ExploreCallback {
    void onExploreStart();

    void onExploreResult(boolean success);
}
