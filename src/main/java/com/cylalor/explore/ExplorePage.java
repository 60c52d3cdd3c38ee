/*
 * Builds its list view in code and starts loading as soon as it is constructed. A background
 * thread builds every workout list from ExploreData and keeps, in page-id order, those that exist
 * and pass isValid. The result is posted to the main thread, where it replaces lists and refreshes
 * the adapter. Rows are made without layout files, each a title over a horizontally scrolling
 * strip of workout labels. Show events go to the listener on every bind, and click events go to it
 * on taps.
 */
package com.cylalor.explore;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalor.explore.ui.DisSearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ExploreAdapter;
import unnamed.ExploreConfig;
import unnamed.ExploreItemListener;
import unnamed.ExploreWorkout;
import unnamed.IntroParams;

/**
 * The explore page that a screen embeds (its list view, from getRecyclerView): one row per workout
 * list of the explore data marked for the page, with the list's name (a tap opens the list) and
 * its workouts (a tap starts the workout); shows and clicks go to the config's listener.
 */
public class ExplorePage {

    /**
     * Used for building views and for dp sizes; it must be an Activity for showSearch to open
     * anything.
     */
    private final Context context;
    private final ExploreItemListener listener;
    private final RecyclerView recyclerView;
    /**
     * Changed only on the main thread by load's posted runnable, and empty until then, so the page
     * first shows no rows.
     */
    private final List<IntroParams> lists = new ArrayList<>();

    public ExplorePage(ExploreConfig config) {
        this.context = config.getContext();
        this.listener = config.getListener();
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView.setAdapter(new RowAdapter());
        // Runs last, so the view and its adapter exist before the posted result calls
        // notifyDataSetChanged.
        load();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /** Opens the search page with the app's adapter. */
    public void showSearch(Class<? extends ExploreAdapter> adapterClass) {
        // From a non-Activity context nothing opens; otherwise search starts with an empty query
        // and empty workout and list maps.
        if (context instanceof Activity) {
            DisSearchActivity.start((Activity) context, "", true, new HashMap<Long, ExploreWorkout>(),
                    new HashMap<Long, IntroParams>(), adapterClass);
        }
    }

    private void load() {
        // Falls back to the given context when there is no application context.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<Long, IntroParams> all = ExploreData.getWorkoutListMap(appContext, ExploreData.getWorkoutMap(appContext, null), null);
                final List<IntroParams> result = new ArrayList<>();
                // The page ids set the row order. An id with no list, or a list failing isValid,
                // is skipped: page ids 3, 5, 8 with 5 missing give rows for 3 and 8.
                for (long id : ExploreData.getPageListIds(appContext)) {
                    IntroParams list = all.get(id);
                    if (list != null && list.isValid()) {
                        result.add(list);
                    }
                }
                // Only copying into lists and the refresh run on the main thread, where the
                // adapter reads lists.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        lists.clear();
                        lists.addAll(result);
                        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Converts dp to pixels with the screen density and truncates: at density 2.0, dp(16) gives 32
     * and dp(0.7f) gives 1.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    private static class RowHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final LinearLayout workouts;

        RowHolder(View itemView, TextView title, LinearLayout workouts) {
            super(itemView);
            this.title = title;
            this.workouts = workouts;
        }
    }

    private class RowAdapter extends RecyclerView.Adapter<RowHolder> {

        @Override
        public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // A vertical row with a title on top and, below it, a horizontal scroll view holding
            // the workout labels.
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(dp(16), dp(12), dp(16), dp(4));
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView title = new TextView(parent.getContext());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            row.addView(title);
            HorizontalScrollView scroll = new HorizontalScrollView(parent.getContext());
            LinearLayout workouts = new LinearLayout(parent.getContext());
            workouts.setOrientation(LinearLayout.HORIZONTAL);
            scroll.addView(workouts);
            row.addView(scroll);
            return new RowHolder(row, title, workouts);
        }

        @Override
        public void onBindViewHolder(RowHolder holder, int position) {
            final IntroParams list = lists.get(position);
            // A null title falls back to the list's name.
            holder.title.setText(list.title != null ? list.title : list.name);
            holder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onWorkoutListClick(list);
                    }
                }
            });
            // Recycled holders still carry the previous list's labels, so they are cleared before
            // this list's labels are added.
            holder.workouts.removeAllViews();
            // Each bind creates one new clickable TextView per workout, in the list's order.
            for (final ExploreWorkout workout : list.workoutDataList) {
                TextView item = new TextView(holder.itemView.getContext());
                item.setText(workout.getName());
                item.setPadding(dp(12), dp(10), dp(12), dp(10));
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onWorkoutClick(workout);
                        }
                    }
                });
                holder.workouts.addView(item);
                // Fires on every bind, so a workout scrolled back into view is reported as shown
                // again.
                if (listener != null) {
                    listener.onWorkoutShow(workout);
                }
            }
            if (listener != null) {
                // Reports the adapter position after the row's workouts have been reported.
                listener.onItemShow(position);
                listener.onWorkoutListShow(list);
            }
        }

        @Override
        public int getItemCount() {
            return lists.size();
        }
    }
}
