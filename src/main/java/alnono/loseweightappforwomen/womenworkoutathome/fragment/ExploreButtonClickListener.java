package alnono.loseweightappforwomen.womenworkoutathome.fragment;

import android.view.View;

import com.cylalor.explore.ExplorePage;

import alnono.loseweightappforwomen.womenworkoutathome.adapter.DisSearchAdapter;

/**
 * The host screen's search button over FastworkoutFragment's explore page: opens the page's search
 * with the app's result adapter.
 */
final class ExploreButtonClickListener implements View.OnClickListener {
    private final FastworkoutFragment fragment;
    private final ExplorePage explorePage;

    ExploreButtonClickListener(FastworkoutFragment fragment, ExplorePage explorePage) {
        this.fragment = fragment;
        this.explorePage = explorePage;
    }

    @Override
    public void onClick(View view) {
        if (fragment.isAdded()) {
            explorePage.showSearch(DisSearchAdapter.class);
        }
    }
}
