/*
 * Hosts an explore page inside this fragment. onCreateView inflates the layout, and onViewCreated
 * builds the page, adds its RecyclerView to the explore_wrapper container and begins an
 * ExploreSession. onDestroyView ends that session and clears the id-to-view cache, so nothing
 * cached refers to a destroyed view. A button in the host activity is wired to the page, so the
 * activity's layout must contain that view.
 */
package alnono.loseweightappforwomen.womenworkoutathome.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalor.explore.ExploreManager;
import com.cylalor.explore.util.ExploreSession;

import java.util.HashMap;

import alnono.loseweightappforwomen.womenworkoutathome.R;

import unnamed.ExploreConfig;
import unnamed.Checks;
import unnamed.RecyclerViewUtils;

public final class FastworkoutFragment extends Fragment {
    private HashMap _$_findViewCache;

    /**
     * Caches views by id from the current root view; before a view exists it returns null without
     * caching, and a null lookup result is looked up again on the next call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override // androidx.fragment.app.Fragment
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Checks.checkParameterNotNull(layoutInflater, "inflater");
        return layoutInflater.inflate(2131558604, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        ExploreSession.end();
        _$_clearFindViewByIdCache();
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        Checks.checkParameterNotNull(view, "view");
        super.onViewCreated(view, bundle);
        loadExplorePage();
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public final void loadExplorePage() {
        // Skipping a detached fragment avoids building the page without an activity.
        if (!isAdded()) {
            return;
        }
        ExploreConfig.Builder builder = new ExploreConfig.Builder(getActivity());
        builder.setListener(new ExploreItemListener(this));
        try {
            com.cylalor.explore.ExplorePage explorePage = ExploreManager.createPage(builder.build());
            Checks.checkExpressionNotNull(explorePage, "explorePage");
            RecyclerView recyclerView = explorePage.getRecyclerView();
            // The list's own nested scrolling is turned off before it is placed in the wrapper.
            RecyclerViewUtils.setNestedScrollingEnabled(recyclerView, false);
            ((LinearLayout) _$_findCachedViewById(R.id.explore_wrapper)).addView(recyclerView);
            // Begun only after the page is attached; onDestroyView ends it.
            ExploreSession.begin(getContext(), false);
            Activity activity = getActivity();
            // The button is searched for in the host activity's layout, not the fragment's; when
            // it is missing a NullPointerException is thrown, and the catch below prints it.
            View findViewById = activity != null ? activity.findViewById(2131362759) : null;
            if (findViewById != null) {
                findViewById.setOnClickListener(new ExploreButtonClickListener(this, explorePage));
                return;
            }
            Checks.throwNpe();
            throw null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
