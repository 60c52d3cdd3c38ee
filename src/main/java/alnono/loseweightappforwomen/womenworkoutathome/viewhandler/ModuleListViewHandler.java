/*
 * Fills a two-column grid of body-part workouts and a search entry on an inflated screen view.
 * bind() finds the title, the grid and the search text, and setup() wires the search click.
 * setup() also registers a card binder whose clicks log analytics and open the workout list, then
 * starts loading. A worker thread fetches modules 121 to 124 from ExploreManager and posts the
 * non-null ones to the main thread, where the adapter is refilled.
 */
package alnono.loseweightappforwomen.womenworkoutathome.viewhandler;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalor.explore.ExploreManager;
import com.cylalor.explore.ui.DisSearchActivity;
import com.obrobex.firebase_analytics.AnalyticsLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import alnono.loseweightappforwomen.womenworkoutathome.R;
import alnono.loseweightappforwomen.womenworkoutathome.activity.WorkoutListActivity;
import alnono.loseweightappforwomen.womenworkoutathome.adapter.DisSearchAdapter;
import alnono.loseweightappforwomen.womenworkoutathome.adapter.binders.DoubleCardItemBinder;
import unnamed.DensityUtils;
import unnamed.ProgressState;
import alnono.loseweightappforwomen.womenworkoutathome.utils.WorkoutSettings;
import com.cylalor.explore.util.GridSpacingDecoration;

import me.drakeet.multitype.MultiTypeAdapter;

import unnamed.ClickListener;
import unnamed.IntroParams;
import unnamed.ItemClickListener;

public class ModuleListViewHandler extends BaseViewHandler {

    TextView titleTextView;
    RecyclerView recyclerView;
    TextView searchView;
    MultiTypeAdapter adapter;
    Handler handler;

    /**
     * super() runs bind() and then setup(), so by the time this returns the grid is configured and
     * loading has started.
     */
    public ModuleListViewHandler(View view) {
        super(view);
    }

    @Override
    protected void bind() {
        titleTextView = getView().findViewById(R.id.title_tv);
        recyclerView = getView().findViewById(R.id.module_recycler_view);
        searchView = getView().findViewById(R.id.tv_search);
    }

    @Override
    protected void setup() {
        titleTextView.setText(R.string.base_by_bodyparts);
        searchView.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Opens the search screen with an empty string, false, two new empty maps and
                // DisSearchAdapter as the list adapter; the cast throws unless the view's context
                // is an Activity.
                DisSearchActivity.launch((Activity) context, "", false, new HashMap<>(), new HashMap<>(), DisSearchAdapter.class);
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        // Stops the grid from dispatching nested scroll events to a scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new MultiTypeAdapter();
        adapter.register(IntroParams.class, new DoubleCardItemBinder(new ItemClickListener<IntroParams>() {
            @Override
            public void onItemViewClick(IntroParams data, int position, View view) {

            }

            @Override
            public void onItemClick(IntroParams data, int position) {
                // The id picks the analytics label. For example, 122 logs home_module_click with
                // butt and then at most one of the 7d or new_user events. An id outside 121 to 124
                // logs nothing but still opens the list below.
                switch ((int) data.moduleId) {
                    case 121:
                        AnalyticsLogger.logContentSelect(context, "home_module_click", "fullbody");
                        // sevenDay is checked first, so a user with both flags set only gets the
                        // 7d event.
                        if (ProgressState.getInstance().sevenDay) {
                            AnalyticsLogger.logContentSelect(context, "home_module_click_7d", "fullbody");
                        } else if (ProgressState.getInstance().newUser) {
                        AnalyticsLogger.logContentSelect(context, "home_module_click_new_user", "fullbody");
                    }
                    break;
                case 122:
                        AnalyticsLogger.logContentSelect(context, "home_module_click", "butt");
                        if (ProgressState.getInstance().sevenDay) {
                            AnalyticsLogger.logContentSelect(context, "home_module_click_7d", "butt");
                        } else if (ProgressState.getInstance().newUser) {
                        AnalyticsLogger.logContentSelect(context, "home_module_click_new_user", "butt");
                    }
                    break;
                case 123:
                        AnalyticsLogger.logContentSelect(context, "home_module_click", "abs");
                        if (ProgressState.getInstance().sevenDay) {
                            AnalyticsLogger.logContentSelect(context, "home_module_click_7d", "abs");
                        } else if (ProgressState.getInstance().newUser) {
                        AnalyticsLogger.logContentSelect(context, "home_module_click_new_user", "abs");
                    }
                    break;
                case 124:
                        AnalyticsLogger.logContentSelect(context, "home_module_click", "arm");
                        if (ProgressState.getInstance().sevenDay) {
                            AnalyticsLogger.logContentSelect(context, "home_module_click_7d", "arm");
                        } else if (ProgressState.getInstance().newUser) {
                        AnalyticsLogger.logContentSelect(context, "home_module_click_new_user", "arm");
                    }
                    break;
            }
                // Only an Activity context can open the list. The shared settings are written
                // first so that the opened screen sees the refresh flag and source key 5.
                if (context instanceof Activity) {
                    /**
                     * 添加来源KEY：5---ModuleListViewHandler
                     * */
                    WorkoutSettings workoutSettings = WorkoutSettings.instance;
                    workoutSettings.setNeedRefresh(true);
                    workoutSettings.setSource("5");
                    WorkoutListActivity.open((Activity) context, data);
                }
            }
        }));


        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new GridSpacingDecoration(2, DensityUtils.dpToPx(context, 8.0F), false));
        // Must be created before loadInBackground(), because the worker thread posts its result
        // through this handler and would find it null otherwise.
        handler = new Handler(Looper.getMainLooper());
        //加载训练数据
        loadInBackground();
    }

    /**
     * Runs on the worker thread. Ids are added in a fixed order, so the grid shows 121, 122, 123
     * and 124, minus any for which ExploreManager returns null. If there are no modules, nothing
     * is posted and the adapter is left untouched.
     */
    private void loadModules() {
        List<IntroParams> users = new ArrayList<>();
        addModule(users, 121);
        addModule(users, 122);
        addModule(users, 123);
        addModule(users, 124);

        if (users.size() == 0) {
            return;
        }
        // Adapter changes must happen on the main thread, hence the post; after this point the
        // worker thread no longer touches the list.
        handler.post(() -> showModules(users));
    }

    private void showModules(List<IntroParams> users) {
        // Replaces the whole item list and redraws every cell rather than computing a diff.
        adapter.setItems(users);
        adapter.notifyDataSetChanged();
    }

    private void addModule(List<IntroParams> modules, int moduleId) {
        // A null result means no card is added for this id.
        IntroParams module = ExploreManager.getModule(context, moduleId);
        if (module != null) {
            modules.add(module);
        }
    }

    private void loadInBackground() {
        // Uses a plain Thread rather than the base class's coroutine scope, so onDestroy() does
        // not stop it; each call starts a new thread.
        new Thread(() -> loadModules()).start();
    }

}
