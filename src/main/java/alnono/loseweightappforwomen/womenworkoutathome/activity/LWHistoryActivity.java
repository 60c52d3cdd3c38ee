/*
 * Shows the workout history as one scrolling list whose first row is a chart item, followed by
 * entries read from WorkoutDatabase ten at a time. The first page is built in loadInitialHistory.
 * Each time a scroll reaches the end, the next page is appended to the same list the adapter
 * holds. A DefaultHolder event rebuilds the list from the first page. Back, toolbar navigation and
 * the home item all replace this screen with LWIndexActivity on tab 2 instead of popping the task
 * stack.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldadex.workout.topmessageview.TopMessageView;
import com.cylalor.thirtydaylib.base.BaseActivity;
import com.cylalor.thirtydaylib.vo.HistoryItem;
import com.cylalor.thirtydaylib.vo.WeekSummary;
import com.cylalor.thirtydaylib.vo.WorkoutInterval;

import java.util.ArrayList;
import java.util.List;

import alnono.loseweightappforwomen.womenworkoutathome.LWIndexActivity;
import alnono.loseweightappforwomen.womenworkoutathome.R;
import alnono.loseweightappforwomen.womenworkoutathome.adapter.HistoryAdapter;
import alnono.loseweightappforwomen.womenworkoutathome.utils.WindowUtilsKt;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.DateHelper;
import unnamed.DefaultHolder;
import unnamed.StatusBarUtils;
import unnamed.WorkoutDatabase;

public class LWHistoryActivity extends BaseActivity {

  private RecyclerView recyclerView;

  private Toolbar toolbar;

  /**
   * Shared by reference with historyAdapter, so the list is edited in place and then the adapter
   * is notified; row 0 is the chart item and every later row came from a database page.
   */
  private ArrayList<HistoryItem> historyItems = new ArrayList<>();
  private HistoryAdapter historyAdapter;
  /**
   * Zero-based page counter; the page offset is pageIndex * 10, so page 2 starts at entry 20.
   */
  private int pageIndex = 0;

  /**
   * Last WeekSummary seen in any loaded page, passed to WorkoutDatabase.loadWorkoutPage with each
   * later page request.
   */
  private WeekSummary lastHistoryItem;

  /**
   * Opens the index screen on tab 2 with tag_from_desktop false and closes this activity.
   */
  private void back() {
    Intent intent = new Intent(this, LWIndexActivity.class);
    intent.putExtra("TAG_TAB", 2);
    intent.putExtra("tag_from_desktop", false);
    startActivity(intent);
    finish();
  }

  /**
   * Runs only when the launching intent carries extra_from set to true. It counts workouts from
   * DateHelper.getStartTime() up to now and shows either the no-result text or the count in the
   * top message layout.
   */
  private void showFromNotificationMessage() {
    Intent intent = getIntent();
    if (intent == null) {
      return;
    }
    if (!intent.hasExtra("extra_from")) {
      return;
    }

    boolean isFromNotify = intent.getBooleanExtra("extra_from", false);
    if (!isFromNotify) {
      return;
    }

    List list = WorkoutDatabase.getWorkoutsBetween(this, DateHelper.getStartTime(), System.currentTimeMillis());

    String message = getString(R.string.daily_reminders_content_short_no_result);
    if (list.size() > 0) {
      message = getString(R.string.daily_reminders_content_short, "", "" + list.size());
    }

    TopMessageView.INSTANCE.showMessage(this, (ViewGroup) findViewById(R.id.top_message_layout), message, R.drawable.ic_history_completed);
  }

  /**
   * Bottom is reached when offset plus visible extent covers the whole range, e.g. offset 900 +
   * extent 600 >= range 1500. A list shorter than the screen has offset 0 and extent equal to
   * range, so it counts as bottom at once.
   */
  private boolean isScrolledToBottom(RecyclerView recyclerView) {
    if (recyclerView == null) {
      return false;
    }

    int verticalOffset = recyclerView.computeVerticalScrollOffset();
    int extent = recyclerView.computeVerticalScrollExtent();
    int range = recyclerView.computeVerticalScrollRange();
    return verticalOffset + extent >= range;
  }

  private void onNavigationClick(View v) {
    back();
  }

  /**
   * Scans backwards for the newest WeekSummary in the page; if the page is null, empty or has
   * none, the previous cursor is kept.
   */
  private void updateLastHistoryItem(List<HistoryItem> items) {
    if (items == null || items.size() <= 0) {
      return;
    }
    for (int i = items.size() - 1; i >= 0; i--) {
      HistoryItem item = items.get(i);
      if (item instanceof WeekSummary) {
        lastHistoryItem = (WeekSummary) item;
        break;
      }
    }
  }

  private void setupRecyclerView() {
    historyAdapter = new HistoryAdapter(this, historyItems);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(historyAdapter);

    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
      }

      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (!isScrolledToBottom(recyclerView)) {
          return;
        }

        // Load the next page of ten entries once the list is scrolled to its end.
        pageIndex++;
        // After the increment, the first bottom hit asks for offset 10 and limit 10, the next for
        // offset 20, and so on; every onScrolled call made while at the bottom advances one page.
        List<HistoryItem> items = WorkoutDatabase.loadWorkoutPage(LWHistoryActivity.this, lastHistoryItem, pageIndex * 10, 10);
        updateLastHistoryItem(items);
        if (items != null && items.size() > 0) {
          historyItems.addAll(items);

          // The refresh is posted because RecyclerView rejects adapter change notifications made
          // while it is inside a scroll callback.
          recyclerView.post(() -> notifyHistoryChanged());
        }
      }

      private void notifyHistoryChanged() {
        historyAdapter.notifyDataSetChanged();
      }
    });
  }

  public static void launch(Context context, boolean isFromNotification) {
    Intent intent = new Intent(context, LWHistoryActivity.class);
    intent.putExtra("extra_from", isFromNotification);
    context.startActivity(intent);
  }

  @Override public void S() {
    recyclerView = findViewById(R.id.history_recycler_view);
    toolbar = findViewById(R.id.history_toolbar);
  }

  @Override public int V() {
    return R.layout.event_activity_history;
  }

  @Override public String W() {
    return "LWHistoryActivity";
  }

  private void loadInitialHistory() {
    // First page uses no cursor and offset 0; updating lastHistoryItem here gives later pages the
    // cursor taken from this page.
    List<HistoryItem> items = WorkoutDatabase.loadWorkoutPage(this, null, 0, 10);
    updateLastHistoryItem(items);

    HistoryItem chartItem = new WorkoutInterval();
    chartItem.setType(0);
    // Cleared rather than replaced so the adapter, which holds this same list object, sees the
    // rebuilt contents.
    historyItems.clear();
    historyItems.add(chartItem);
    historyItems.addAll(items);
  }

  @Override public void Y() {
    loadInitialHistory();

    setupRecyclerView();
  }

  @Override public void Z() {
    toolbar.setTitle(getResources().getString(R.string.tab_history));
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    toolbar.setTitleTextAppearance(this, R.style.ToolBar_Title);
    WindowUtilsKt.setTransparentStatusBar(this, true);
    StatusBarUtils.setLightStatusBar(this);
    toolbar.setNavigationOnClickListener(view -> onNavigationClick(view));

    int sdk = Build.VERSION.SDK_INT;
    // White status bar colour is set only from API 23, together with the light status bar call
    // above.
    if (sdk >= 23) {
      StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white));
    }
    if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
      // A null outline provider removes the toolbar's elevation shadow on Lollipop and later.
      toolbar.setOutlineProvider(null);
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The notification message is skipped when the activity is recreated from saved state, so it
    // appears once per launch.
    if (savedInstanceState == null) {
      showFromNotificationMessage();
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      RelativeLayout.LayoutParams layoutParams =
          (RelativeLayout.LayoutParams) findViewById(R.id.history_toolbar).getLayoutParams();
      // The toolbar is pushed down by the status bar height because the status bar is made
      // transparent in Z.
      layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(this);
    }
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      back();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == android.R.id.home) {
      back();
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void updateHistoryList(DefaultHolder eventHolder) {
    // A DefaultHolder event restarts paging at page 0. loadInitialHistory then refills the shared
    // list with the chart item and the first ten entries.
    pageIndex = 0;
    loadInitialHistory();
    historyAdapter.setItems(historyItems);
    historyAdapter.notifyDataSetChanged();
  }
}
