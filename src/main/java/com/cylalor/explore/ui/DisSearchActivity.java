/*
 * Builds its layout in code: a SearchView above a scrolling column that holds a result flexbox and
 * then the titled group flexboxes. start packs the query, keyboard flag, two maps and adapter
 * class into the intent. onCreate creates the adapter from that class, then ExploreDataLoader
 * loads the groups and calls back, after which any starting query is put in the field. Every text
 * change runs showResults, which asks the adapter's search and shows either its matches or the
 * groups. The adapter builds each item's view.
 */
package com.cylalor.explore.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import com.cylalor.explore.util.ExploreDataLoader;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ExploreAdapter;
import unnamed.ExploreGroupData;
import unnamed.ExploreWorkout;
import unnamed.IntroParams;
import unnamed.SearchItemConfig;

/**
 * The explore search page: a search field over the suggested groups of workouts and workout
 * lists that the app's ExploreAdapter supplies; typing shows the workouts and lists whose name
 * holds the text instead. What an item looks like and what a tap opens is the adapter's.
 */
public class DisSearchActivity extends AppCompatActivity {

    /**
     * The maps and the adapter class travel as Serializable extras and are read back in onCreate
     * with unchecked casts.
     */
    private static final String EXTRA_QUERY = "extra_query";
    private static final String EXTRA_SHOW_KEYBOARD = "extra_show_keyboard";
    private static final String EXTRA_WORKOUT_MAP = "extra_workout_map";
    private static final String EXTRA_WORKOUT_LIST_MAP = "extra_workout_list_map";
    private static final String EXTRA_ADAPTER = "extra_adapter";

    /**
     * Created in onCreate; every item view and every search goes through it.
     */
    private ExploreAdapter adapter;
    private SearchView searchView;
    private LinearLayout groupsLayout;
    private FlexboxLayout resultLayout;

    /**
     * A null activity makes this do nothing. Null maps become empty HashMaps and other maps are
     * copied into HashMaps, so putExtra always takes its Serializable overload, whatever Map type
     * the caller passed. The adapter class needs a public constructor taking a DisSearchActivity.
     */
    public static void start(Activity activity, String query, boolean showKeyboard,
                             Map<Long, ExploreWorkout> nativeWorkoutMap, Map<Long, IntroParams> nativeWorkoutListMap,
                             Class<? extends ExploreAdapter> adapterClass) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, DisSearchActivity.class);
        intent.putExtra(EXTRA_QUERY, query);
        intent.putExtra(EXTRA_SHOW_KEYBOARD, showKeyboard);
        intent.putExtra(EXTRA_WORKOUT_MAP, nativeWorkoutMap == null ? new HashMap<Long, ExploreWorkout>() : new HashMap<>(nativeWorkoutMap));
        intent.putExtra(EXTRA_WORKOUT_LIST_MAP, nativeWorkoutListMap == null ? new HashMap<Long, IntroParams>() : new HashMap<>(nativeWorkoutListMap));
        intent.putExtra(EXTRA_ADAPTER, adapterClass);
        activity.startActivity(intent);
    }

    /**
     * Same as start under another name.
     */
    public static void launch(Activity activity, String query, boolean showKeyboard,
                              Map<Long, ExploreWorkout> nativeWorkoutMap, Map<Long, IntroParams> nativeWorkoutListMap,
                              Class<? extends ExploreAdapter> adapterClass) {
        start(activity, query, showKeyboard, nativeWorkoutMap, nativeWorkoutListMap, adapterClass);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Serializable adapterClass = intent.getSerializableExtra(EXTRA_ADAPTER);
        try {
            // getConstructor finds only a public constructor whose single parameter is exactly
            // DisSearchActivity. A missing one, or a null class (NullPointerException), is caught,
            // and the activity finishes before any layout is set.
            adapter = ((Class<? extends ExploreAdapter>) adapterClass).getConstructor(DisSearchActivity.class).newInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }
        // Must come before the loader and the keyboard step, since both use searchView.
        setContentView(buildContent());

        final Map<Long, ExploreWorkout> nativeWorkouts = (Map<Long, ExploreWorkout>) intent.getSerializableExtra(EXTRA_WORKOUT_MAP);
        final Map<Long, IntroParams> nativeLists = (Map<Long, IntroParams>) intent.getSerializableExtra(EXTRA_WORKOUT_LIST_MAP);
        final String query = intent.getStringExtra(EXTRA_QUERY);
        new ExploreDataLoader().loadExploreGroups(getApplicationContext(), adapter, nativeWorkouts, nativeLists,
                new ExploreDataLoader.OnDataLoadedListener() {
                    @Override
                    public void onLoaded(List<ExploreGroupData> groups) {
                        // The activity may be closing by the time the groups arrive; then nothing
                        // is drawn.
                        if (isFinishing()) {
                            return;
                        }
                        showGroups(groups);
                        if (!TextUtils.isEmpty(query)) {
                            // With submit false, setQuery still fires onQueryTextChange, so
                            // showResults runs and replaces the freshly shown groups with the
                            // query's matches.
                            searchView.setQuery(query, false);
                        }
                    }
                });

        if (intent.getBooleanExtra(EXTRA_SHOW_KEYBOARD, false)) {
            // The field is focused first so the keyboard that is then asked for types into the
            // search.
            searchView.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }
        }
    }

    /**
     * Converts density-independent pixels to whole pixels, dropping any fraction; for example 16
     * dp gives 32 px at density 2.0 and 24 px at density 1.5.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * The search view keeps its natural height, while the scroll view gets height 0 with weight 1,
     * so it takes all the remaining space. Inside it the results sit above the groups, and after a
     * search only one of the two is visible.
     */
    private View buildContent() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        searchView = new SearchView(this);
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                showResults(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                showResults(newText);
                return true;
            }
        });
        root.addView(searchView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ScrollView scrollView = new ScrollView(this);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(dp(16), dp(8), dp(16), dp(16));

        resultLayout = newFlexbox();
        // Stays hidden until a query has at least one match.
        resultLayout.setVisibility(View.GONE);
        content.addView(resultLayout);

        groupsLayout = new LinearLayout(this);
        groupsLayout.setOrientation(LinearLayout.VERTICAL);
        content.addView(groupsLayout);

        scrollView.addView(content);
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    private FlexboxLayout newFlexbox() {
        FlexboxLayout flexbox = new FlexboxLayout(this);
        flexbox.setFlexWrap(FlexWrap.WRAP);
        return flexbox;
    }

    private void addItem(FlexboxLayout parent, SearchItemConfig item) {
        View view = adapter.addFlowItemView(this, parent, item);
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins of 4 dp above and below and 8 dp on the right space the items out in their
        // wrapped rows.
        params.setMargins(0, dp(4), dp(8), dp(4));
        parent.addView(view, params);
    }

    private void showGroups(List<ExploreGroupData> groups) {
        // Rebuilt from scratch on each call. A group whose content list is empty gets neither a
        // title nor a flexbox, so no heading stands alone.
        groupsLayout.removeAllViews();
        for (ExploreGroupData group : groups) {
            if (group.getContentList().isEmpty()) {
                continue;
            }
            TextView title = new TextView(this);
            title.setText(group.getTitle());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setPadding(0, dp(12), 0, dp(4));
            groupsLayout.addView(title);
            FlexboxLayout flexbox = newFlexbox();
            for (SearchItemConfig item : group.getContentList()) {
                addItem(flexbox, item);
            }
            groupsLayout.addView(flexbox);
        }
    }

    private void showResults(String query) {
        if (adapter == null) {
            return;
        }
        resultLayout.removeAllViews();
        // A blank query such as "  " counts as empty: the groups come back and search is not
        // called. Any other query is passed to search untrimmed.
        if (TextUtils.isEmpty(query) || query.trim().isEmpty()) {
            resultLayout.setVisibility(View.GONE);
            groupsLayout.setVisibility(View.VISIBLE);
            return;
        }
        List<SearchItemConfig> results = adapter.search(query);
        for (SearchItemConfig item : results) {
            addItem(resultLayout, item);
        }
        // Groups stay hidden while text is present, even with no matches, so a query with zero
        // results leaves the area under the field empty.
        groupsLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(results.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
