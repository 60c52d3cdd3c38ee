/*
 * Shows a custom training plan as a reorderable list of actions, and lets the user edit it, save
 * it, pick a lap count and start the workout. The integer mode steers each step: modes 1 and 2
 * show the editable list with an add button, and modes 3 and 4 show the start button and the laps
 * row. Modes 2 and 3 can switch into each other from the menu. The plan, the action list and the
 * mode live in static fields, so clearState must run whenever the screen is left. The adapter
 * keeps its own copy of the actions, and syncActionsFromAdapter copies that list back into
 * actionList before anything reads it.
 */
package com.obrobex.customplan;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrobex.customplan.view.CPRecyclerViewHeader;
import com.obrobex.customplan.view.ItemTouchCallback;
import com.obrobex.customplan.view.TimeFormatter;
import com.obrobex.firebase_analytics.AppEvents;
import com.obrobex.firebase_analytics.Analytics;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import unnamed.ActionDataUtils;
import unnamed.ActionItem;
import com.cylalor.workouthelper.vo.ActionListVo;
import unnamed.ActionTimeUtils;
import unnamed.ActionVideoPlayer;
import unnamed.AppConfig;
import unnamed.ConfirmDialog;
import unnamed.ScreenUtils;
import unnamed.FinishEvent;
import unnamed.LapsPreferences;
import unnamed.SaveProgressDialog;
import unnamed.TrainingPlan;

public class MyTrainingActionIntroActivity extends CPMediaPermissionActivity implements ItemTouchCallback.ActionListListener {
   /**
    * Read by almost every method to choose what is visible and what the menu does; it is set from
    * the intent extra on a fresh start or from the saved bundle.
    */
   public static int mode;
   public static TrainingPlan currentPlan;
   /**
    * Class-wide list shared with saving, the summary and the start flow. It is replaced, not
    * edited in place, each time it is synced from the adapter.
    */
   public static List<ActionItem> actionList;
   private RecyclerView actionListView;
   private LinearLayout startButtonLayout;
   private TextView startText;

   private MyTrainingActionIntroActivity.ActionListAdapter adapter;
   private ImageButton addButton;

   private int imageWidth;
   private int imageHeight;

   private MenuItem stateMenuItem;

   private TextView timeText;
   private TextView countText;

   TextView lapsCountText;
   private ImageView addLapsButton;
   private ImageView minusLapsButton;

   private View lapsLayout;

   /**
    * Filled by each ActionViewHolder constructor, and walked by onPause, onResume and releaseViews
    * to pause, resume or release every player.
    */
   private List<ActionVideoPlayer> imageLoaders;
   private List<MyTrainingActionIntroActivity.ActionViewHolder> viewHolders;

   /**
    * Laps multiply the summary totals and are passed to the workout launcher; the value comes from
    * the laps provider or from the LapsPreferences value read back in onResume.
    */
   int lapCount = 1;

   private CPRecyclerViewHeader recyclerHeader;

   LinearLayout saveResultLayout;

   public MyTrainingActionIntroActivity() {
      this.imageLoaders = new ArrayList();
      viewHolders = new ArrayList<>();
   }

   /**
    * Resets every static field so a later screen does not inherit this plan. The old list is
    * cleared before the reference is dropped, which also empties any other holder of that same
    * list.
    */
   public static void clearState() {
      currentPlan = null;
      if (actionList != null) {
         actionList.clear();
      }

      actionList = null;
      mode = 0;
   }

   private void updateStartButtons() {
      // Modes 1 and 2 show only the add button, and modes 3 and 4 show only the start button; any
      // other mode value leaves both views as they were.
      if (mode != 1 && mode != 2) {
         if (mode == 3 || mode == 4) {
            startButtonLayout.setVisibility(View.VISIBLE);
            addButton.setVisibility(View.GONE);
         }
      } else {
         startButtonLayout.setVisibility(View.GONE);
         addButton.setVisibility(View.VISIBLE);
      }
   }

   final void updateMenuTitle() {
      if (stateMenuItem == null) {
         return;
      }
      // The edit analytics event is logged on every call in modes 1, 2 and 4, including each
      // rebuild of the options menu.
      if (mode == 1 || mode == 2 || mode == 4) {
         AppEvents.logEvent(this, "mytraining", "edit");
         stateMenuItem.setTitle(R.string.cp_save);
      } else if (mode == 3) {
         stateMenuItem.setTitle(R.string.cp_edit);
      }
   }

   private void readIntentMode() {
      // With no extra present the screen opens in mode 1.
      mode = getIntent().getIntExtra("go_start", 1);
   }

   private void updateLapsView() {
      // The laps row needs both a plan and a laps provider; otherwise it stays hidden and lapCount
      // keeps its previous value.
      if (currentPlan != null && AppConfig.getInstance().lapsProvider != null) {
         int actionId = ActionDataUtils.parsePlanId(currentPlan.planId);
         lapCount = AppConfig.getInstance().lapsProvider.getLaps(this, actionId);
         if (mode != 3 && mode != 4) {
            lapsLayout.setVisibility(View.GONE);
         } else {
            lapsLayout.setVisibility(View.VISIBLE);
         }
         lapsCountText.setText("" + lapCount);
         addLapsButton.setOnClickListener(new AddLapsClickListener(this));
         minusLapsButton.setOnClickListener(new MinusLapsClickListener(this));
      } else {
         lapsLayout.setVisibility(View.GONE);
      }
   }

   final void updateSummary() {
      if (actionList == null) {
         return;
      }
      ArrayList<ActionItem> items = new ArrayList<>();

      // Builds the repeated list so that the time helper totals every lap. For example, 4 actions
      // with 3 laps give 12 entries, and the text reads "12 exercises".
      for (int i = 0; i < lapCount; ++i) {
         items.addAll(actionList);
      }

      // The helper's total is in seconds, and the formatter is given milliseconds, hence the
      // factor of 1000.
      timeText.setText(TimeFormatter.formatDuration(this, ActionTimeUtils.getTotalSeconds(items) * 1000));
      int size = actionList.size() * lapCount;
      // The singular string is used for zero or one exercise and the plural for more.
      String ex = size <= 1 ? getString(R.string.cp_rp_exercise) : getString(R.string.cp_rp_exercises);
      countText.setText(size + " " + ex.toLowerCase());
   }

   /**
    * Set when the start interceptor defers the start; onResume clears it and calls
    * finishWithResult once the activity is back in front.
    */
   private boolean pendingSave = false;

   // Starts right away unless the interceptor defers the start until onResume.
   private void startIfReady() {
      // An interceptor that returns false lets the start go ahead at once, while true postpones it
      // to the next onResume through pendingSave.
      if (AppConfig.getInstance().startInterceptor != null) {
         if (!AppConfig.getInstance().startInterceptor.intercept(this)) {
            finishWithResult();
         } else {
            pendingSave = true;
         }
      } else {
         finishWithResult();
      }
   }

   private void handleBack() {
      // The adapter's list is synced first, so the empty check and the change check see the user's
      // latest edits.
      syncActionsFromAdapter();
      if (mode == 1) {
         // In mode 1 an empty list leaves without asking; any content opens the discard dialog.
         if (actionList != null && actionList.size() <= 0) {
            back();
            return;
         }

         ConfirmDialog.show(this, new DiscardNewPlanListener(this));
      } else if (mode == 2) {
         // In mode 2 the dialog appears only when hasChanges finds a difference from the snapshot
         // taken on entry or on the last save.
         if (!hasChanges(actionList)) {
            back();
            return;
         }

         ConfirmDialog.show(this, new DiscardChangesListener(this));
      } else {
         back();
      }

   }

   /**
    * Copies only the id and time of each item, skipping nulls, because hasChanges compares nothing
    * else. The copy keeps later edits to the live items from changing the snapshot.
    */
   private List<ActionItem> copyActions(List<ActionItem> current) {
      if (current == null) {
         return null;
      } else {
         List<ActionItem> backUp = new ArrayList<>();

         for (int i = 0; i < current.size(); ++i) {
            ActionItem item = current.get(i);
            if (item != null) {
               ActionItem bean = new ActionItem();
               bean.actionId = item.actionId;
               bean.time = item.time;
               backUp.add(bean);
            }
         }

         return backUp;
      }
   }

   private List<ActionItem> originalActions;
   private void detachFromParent(View view) {
      // Removes every child of the parent, not only this view, and swallows any failure so cleanup
      // can continue.
      if (view != null && view.getParent() != null) {
         try {
            ((ViewGroup)view.getParent()).removeAllViews();
         } catch (Exception e) {
            e.printStackTrace();
         }

      }
   }

   /**
    * Builds summary items from id, time and unit, skipping nulls; a null input gives null rather
    * than an empty list.
    */
   final ArrayList<ActionListVo> toSummaryItems(List<ActionItem> items) {
      if (items == null) {
         return null;
      } else {
         ArrayList<ActionListVo> summaryItems = new ArrayList<>();

         for (int i = 0; i < items.size(); ++i) {
            ActionItem item = items.get(i);
            if (item != null) {
               ActionListVo bean = new ActionListVo();
               bean.actionId = item.actionId;
               bean.time = item.time;
               bean.unit = item.unit;
               summaryItems.add(bean);
            }
         }

         return summaryItems;
      }
   }

   final void back() {
      // In mode 4 the screen simply closes. In other modes the home intent is started and a
      // FinishEvent is posted on the default EventBus before closing.
      if (mode != 4) {
         startActivity(AppConfig.getInstance().homeIntent);
         EventBus.getDefault().post(new FinishEvent());
      }

      clearState();
      finish();
   }

   private void saveActions(boolean isFinish) {
      // Nothing is saved unless the plan has a non-empty name and a list exists; with isFinish
      // true a successful save also leaves through back().
      if (currentPlan != null && !TextUtils.isEmpty(currentPlan.name)) {
         if (actionList != null) {
            AppEvents.logEvent(this, "mytraining_save", "" + actionList.size());
            ActionDataUtils.saveActions(this, currentPlan.name, actionList);
            if (isFinish) {
               back();
            }

         }
      }
   }

   private boolean hasChanges(List<ActionItem> current) {
      // A null current list counts as changed only if a snapshot exists.
      if (current == null) {
         return originalActions != null;
      } else if (current.size() <= 0) {
         // An empty list never counts as a change, whatever the snapshot holds.
         return false;
      } else if (originalActions == null) {
         return current != null;
      } else if (originalActions.size() != current.size()) {
         return true;
      } else {
         for (int i = 0; i < current.size(); ++i) {
            ActionItem o = originalActions.get(i);
            ActionItem c = current.get(i);
            if (o != null && c != null) {
               if (o.actionId != c.actionId) {
                  return true;
               }

               if (o.time != c.time) {
                  return true;
               }
            }

            // A null on one side and a non-null on the other at the same index counts as a change;
            // two nulls match.
            if (o == null && c != null) {
               return true;
            }

            if (c == null && o != null) {
               return true;
            }
         }

         return false;
      }
   }

   final void confirmLeave(boolean shouldSave) {
      // shouldSave is false from mode 1 with no plan name and true from mode 4; the title string
      // is empty.
      SaveProgressDialog.show(this, "", shouldSave, new SaveDialogListener(this));
   }

   public void bindViews() {
      actionListView = findViewById(R.id.ly_actionlist);
      startButtonLayout = findViewById(R.id.btn_start);
      startText = findViewById(R.id.text_start);
      addButton = findViewById(R.id.add_btn);
      lapsCountText = findViewById(R.id.tv_num);
      addLapsButton = findViewById(R.id.iv_add);
      minusLapsButton = findViewById(R.id.iv_min);
      lapsLayout = findViewById(R.id.ly_laps);
      timeText = findViewById(R.id.tv_time);
      countText = findViewById(R.id.tv_count);
      recyclerHeader = findViewById(R.id.recycler_view_header);
      saveResultLayout = findViewById(R.id.ly_save_result);
   }

   /**
    * Stops every player, drops the holders' image references, and detaches each item view, so it
    * should run only once the list will not be drawn again.
    */
   public void releaseViews() {
      if (imageLoaders != null) {
         Iterator iterator = imageLoaders.iterator();

         while(iterator.hasNext()) {
            ActionVideoPlayer loader = (ActionVideoPlayer)iterator.next();
            if (loader != null) {
               loader.release();
            }
         }

         imageLoaders.clear();
      }

      if (viewHolders != null) {
         Iterator holderIterator = viewHolders.iterator();

         while(holderIterator.hasNext()) {
            MyTrainingActionIntroActivity.ActionViewHolder holder = (MyTrainingActionIntroActivity.ActionViewHolder)holderIterator.next();

            try {
               // Both the bitmap and the drawable are cleared before the reference is set to null,
               // so the image view no longer holds any picture.
               holder.actionImage.setImageBitmap(null);
               holder.actionImage.setImageDrawable(null);
               holder.actionImage = null;
            } catch (Exception e) {
               e.printStackTrace();
            }

            detachFromParent(holder.itemView);
         }

         viewHolders.clear();
      }

   }

   public void animateSaveResult() {
      // Places the banner 60 dp above its spot, then slides it to its layout position over one
      // second; the listener takes over when the animation ends.
      saveResultLayout.setY((float)(-dpToPx(this, 60.0F)));
      saveResultLayout.setVisibility(View.VISIBLE);
      saveResultLayout.animate().translationY(0.0F).setDuration(1000L).setListener(new SaveResultAnimatorListener(this)).start();
   }

   public void finishWithResult() {
      // Without a named plan the call does nothing and the screen stays open. Otherwise the plan
      // is marked started, its parsed id is stored as the last plan, and the launcher, if
      // configured, receives the id and lapCount before state is cleared.
      if (currentPlan != null && !TextUtils.isEmpty(currentPlan.name)) {
         ActionDataUtils.markPlanStarted(this, currentPlan.name);
         int id = ActionDataUtils.parsePlanId(currentPlan.planId);
         LapsPreferences.setLastPlanId(this, id);
         if (AppConfig.getInstance().workoutLauncher != null) {
            AppConfig.getInstance().workoutLauncher.launch(this, id, lapCount);
         }

         clearState();
         finish();
      }
   }

   /**
    * Does nothing until actionList exists. The adapter holds its own list, so clearing the old
    * static list first cannot empty the source being copied.
    */
   public void syncActionsFromAdapter() {
      if (actionList != null) {
         MyTrainingActionIntroActivity.ActionListAdapter adapter = this.adapter;
         if (adapter != null && adapter.actions != null) {
            actionList.clear();
            actionList = new ArrayList<>();
            actionList.addAll(this.adapter.actions);
         }
      }

   }

   /**
    * Rounds to the nearest pixel; for example, 3 dp at density 1.5 gives 4.5 plus 0.5, which the
    * cast truncates to 5.
    */
   public int dpToPx(Context context, float dp) {
      float density = context.getResources().getDisplayMetrics().density;
      return (int)(dp * density + 0.5F);
   }

   public void setupContent(Bundle savedInstanceState) {
      // -1 marks that no lap count is pending; onResume and removeAction ignore -1 and adopt any
      // other stored value.
      LapsPreferences.setLaps(this, -1);
      if (actionList == null) {
         actionList = new ArrayList();
      }

      // After a restore, mode has already come from the bundle in onCreate, so the intent must not
      // override it.
      if (savedInstanceState == null) {
         this.readIntentMode();
      }

      // In mode 3, or on a fresh start in mode 2, a copy of the list is taken here, and hasChanges
      // compares the current list against it by id and time.
      if (mode == 3 || (mode == 2 && savedInstanceState == null)) {
         this.originalActions = this.copyActions(actionList);
      }

      imageWidth = getResources().getDimensionPixelSize(R.dimen.cp_action_list_image_width);
      imageHeight = getResources().getDimensionPixelSize(R.dimen.cp_action_list_image_height);
      // The adapter receives a copy of actionList, so edits in the list stay in the adapter until
      // syncActionsFromAdapter copies them back.
      adapter = new MyTrainingActionIntroActivity.ActionListAdapter(this, mode, actionList);
      actionListView.setHasFixedSize(true);
      actionListView.setAdapter(adapter);
      actionListView.setLayoutManager(new LinearLayoutManager(this));
      actionListView.addItemDecoration(new MyTrainingActionIntroActivity.ItemSpacingDecoration(this));
      ItemTouchCallback callback = new ItemTouchCallback(adapter);
      callback.setListener(this);
      // Dragging and swiping go through ItemTouchCallback, which calls the adapter's onMove and
      // removeAction and calls refreshActions on this activity.
      final ItemTouchHelper helper = new ItemTouchHelper(callback);
      helper.attachToRecyclerView(actionListView);
      actionListView.addOnItemTouchListener(new ActionListTouchListener(this, actionListView, helper));
      addButton.setOnClickListener(new AddActionClickListener(this));
      updateStartButtons();
      startButtonLayout.setOnClickListener(new StartClickListener(this));
      updateLapsView();
      // Attached after the adapter and layout manager are set, so the header works with a
      // configured list.
      recyclerHeader.attachTo(actionListView);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if (savedInstanceState != null) {
         // A list already in memory wins over the saved one, while the plan and mode from the
         // bundle always overwrite the statics.
         if (actionList == null && savedInstanceState.containsKey("list")) {
            actionList = (List)savedInstanceState.getSerializable("list");
         }

         if (savedInstanceState.containsKey("bean")) {
            currentPlan = (TrainingPlan)savedInstanceState.getSerializable("bean");
         }

         if (savedInstanceState.containsKey("state")) {
            mode = savedInstanceState.getInt("state");
         }
      }

      // Views must be bound before setupContent, which uses them all.
      this.bindViews();
      this.setupContent(savedInstanceState);
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      this.getMenuInflater().inflate(R.menu.cp_mytraining_menu, menu);
      // Kept so that mode changes can retitle the item and the adapter can hide it when the list
      // is empty.
      stateMenuItem = menu.findItem(R.id.state);
      this.updateMenuTitle();
      return true;
   }

   @Override
   protected void onDestroy() {
      this.releaseViews();
      if (originalActions != null) {
         originalActions.clear();
         originalActions = null;
      }

      actionListView = null;
      // Resets the laps value to -1 so a later screen does not pick up this screen's pending
      // count.
      LapsPreferences.setLaps(this, -1);
      Log.i("MyTrain", "onDestroy: ");
      super.onDestroy();
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // Back is always consumed here so the discard checks in handleBack run instead of the
      // default finish.
      if (keyCode == KeyEvent.KEYCODE_BACK) {
         handleBack();
         return true;
      }
      return super.onKeyDown(keyCode, event);
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      int id = item.getItemId();
      if (id == android.R.id.home) {
         handleBack();
      } else if (id == R.id.state) {
         // The adapter's list is copied back first, so each branch below saves or compares the
         // current order and contents.
         syncActionsFromAdapter(); // 同步前先从 adapter 获取最新数据
         if (mode == 1) {
            // Mode 1 with a named plan saves and leaves; without a name the save dialog opens
            // instead.
            if (currentPlan != null && !TextUtils.isEmpty(currentPlan.name)) {
               saveActions(true);
            } else {
               confirmLeave(false);
            }
         } else if (mode == 2) {
            // Mode 2 saves without leaving, takes a new snapshot so that back no longer asks, then
            // switches to mode 3 and refreshes the buttons, laps, menu and list.
            saveActions(false);
            this.originalActions = this.copyActions(actionList);
            mode = 3;
            updateMenuTitle();
            updateStartButtons();
            updateLapsView();
            int lapsSpRace = LapsPreferences.getLaps(this);
            Log.i("MyTrain", "onResume: sp_laps=" + lapsSpRace);
            // Adopts a lap count left in LapsPreferences, unless it is the -1 marker or equals the
            // current value.
            if (lapsSpRace != -1 && lapsSpRace != lapCount) {
               lapCount = lapsSpRace;
               if (lapsCountText != null) {
                  lapsCountText.setText("" + lapCount);
               }
            }
            if (adapter != null) {
               adapter.setActionsWithMode(actionList, mode);
            }
         } else if (mode == 3) {
            // Mode 3 goes back to editing; the adapter gets the new mode together with the list so
            // rows rebind with the edit controls.
            mode = 2;
            updateMenuTitle();
            updateStartButtons();
            updateLapsView();
            if (adapter != null) {
               adapter.setActionsWithMode(actionList, mode);
            }
         } else if (mode == 4) {
            Analytics.analyticsLog(this, "动作列表页面,随机运动点击save");
            confirmLeave(true);
         }
      }

      return super.onOptionsItemSelected(item);
   }

   @Override
   protected void onPause() {
      // Syncs before pausing, so the static list holds the user's edits if the activity is saved
      // or destroyed.
      syncActionsFromAdapter(); // 在暂停前同步 actionList
      if (imageLoaders != null) {
         Iterator iterator = imageLoaders.iterator();

         while(iterator.hasNext()) {
            ActionVideoPlayer imageLoader = (ActionVideoPlayer)iterator.next();
            if (imageLoader != null) {
               imageLoader.setPaused(true);
            }
         }
      }

      super.onPause();
   }

   @Override
   protected void onResume() {
      // 恢复 actionList 数据到 adapter
      if (adapter != null && actionList != null) {
         // Pushes the static list back into the adapter, which matters after a restore or after
         // another screen has changed the list.
         adapter.setActions(actionList);
      }
      int lapsSpRace = LapsPreferences.getLaps(this);
      Log.i("MyTrain", "onResume: sp_laps=" + lapsSpRace);
      if (lapsSpRace != -1 && lapsSpRace != lapCount) {
         lapCount = lapsSpRace;
         if (lapsCountText != null) {
            lapsCountText.setText("" + lapCount);
         }
      }

      // The summary is refreshed after lapCount may have changed, so the totals use the adopted
      // value.
      this.updateSummary();
      if (imageLoaders != null) {
         Iterator iterator = imageLoaders.iterator();

         while(iterator.hasNext()) {
            ActionVideoPlayer imageLoader = (ActionVideoPlayer)iterator.next();
            if (imageLoader != null) {
               imageLoader.setPaused(false);
            }
         }
      }

      super.onResume();
      // The deferred start runs after super.onResume, so the activity is fully resumed before
      // finishWithResult finishes it.
      if (pendingSave) {
         pendingSave = false;
         finishWithResult();
      }

   }

   @Override
   protected void onSaveInstanceState(Bundle outState) {
      Log.i("MyTrain", "onSaveInstanceState: 保存");
      super.onSaveInstanceState(outState);
      // The keys list, bean and state match the ones read back in onCreate.
      outState.putSerializable("list", (Serializable)actionList);
      outState.putSerializable("bean", currentPlan);
      outState.putInt("state", mode);
   }

   @Override
   public void refreshActions() {
      // Called through the touch callback's listener; it syncs the static list and then rebinds
      // the adapter from it.
      syncActionsFromAdapter();
      if (adapter != null) {
         adapter.setActions(actionList);
      }

   }

   @Override
   public String getPageName() {
      return "自定义运动开始页面";
   }

   @Override
   protected int getLayoutId() {
      return R.layout.cp_activity_mytraining_action_intro;
   }

   @Override
   public void setupToolbar() {
      String title;
      // Without a plan the generic new-training title is shown; otherwise the plan name.
      if (currentPlan == null) {
         title = this.getString(R.string.cp_new_training);
      } else {
         title = currentPlan.name;
      }

      this.getSupportActionBar().setTitle(title);
      this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
   }

   @Override
   protected void onPermissionRetry() {
      // Both permission callbacks lead to the same start path.
      this.startIfReady();
   }

   @Override
   protected void onPermissionGranted() {
      this.startIfReady();
   }

   @Override
   public int getPermissionMode() {
      return 1;
   }

   class ActionViewHolder extends RecyclerView.ViewHolder {
      public View rootView;
      public LinearLayout rootLayout;
      public View bottomDivider;
      private TextView nameText;
      private TextView numText;
      private ImageView actionImage;
      public LinearLayout textLayout;
      public ImageView selectIcon;
      public ImageView deleteIcon;
      public RelativeLayout selectLayout;
      public RelativeLayout imageLayout;
      public ActionVideoPlayer imageLoader;

      public ActionViewHolder(View itemView) {
         super(itemView);
         rootView = itemView;
         rootLayout = itemView.findViewById(R.id.root_ll);
         bottomDivider = itemView.findViewById(R.id.view_bottom);
         nameText = itemView.findViewById(R.id.tv_action_name);
         numText = itemView.findViewById(R.id.tv_action_num);
         actionImage = itemView.findViewById(R.id.tv_action_image);
         textLayout = itemView.findViewById(R.id.text_ll);
         selectIcon = itemView.findViewById(R.id.select_iv);
         deleteIcon = itemView.findViewById(R.id.delete_iv);
         selectLayout = itemView.findViewById(R.id.select_rl);
         imageLayout = itemView.findViewById(R.id.image_rl);
         // Each holder owns one player bound to its image view at the shared size, and registers
         // it so lifecycle code can pause or release it.
         imageLoader = new ActionVideoPlayer(MyTrainingActionIntroActivity.this, actionImage, imageWidth, imageHeight, "Instrcutionadapter");
         imageLoaders.add(imageLoader);
      }
   }

   class ActionListAdapter extends RecyclerView.Adapter<MyTrainingActionIntroActivity.ActionViewHolder> implements ItemTouchCallback.ItemTouchAdapter {
      Context context;
      private List<ActionItem> actions;
      int mode;
      private Drawable divider;

      /**
       * The incoming list is copied, so later changes to the caller's list do not reach the
       * adapter until setActions or setActionsWithMode.
       */
      public ActionListAdapter(Context context, int mode, List<ActionItem> actions) {
         this.context = context;
         this.actions = new ArrayList<>();
         this.actions.addAll(actions);
         this.mode = mode;
         this.divider = this.context.getResources().getDrawable(R.drawable.cp_action_intro_list_bg);
      }

      private void updateEmptyState() {
         if (stateMenuItem != null) {
            // The menu item is hidden when the list is empty and shown otherwise; the full refresh
            // follows in either case.
            if (actions != null && actions.size() <= 0) {
               stateMenuItem.setVisible(false);
            } else {
               stateMenuItem.setVisible(true);
            }
         }

         notifyDataSetChanged();
      }

      @Override
      public void removeAction(int position) {
         try {
            // An out-of-range position throws here and is caught below, so nothing after it runs.
            actions.remove(position);
            notifyItemRemoved(position);
            updateEmptyState();
            // After removal the static list is resynced and the summary recomputed, so totals
            // match the shortened list.
            syncActionsFromAdapter(); // 删除后同步 actionList
            // 刷新 laps 显示
            int lapsSpRace = LapsPreferences.getLaps(context);
            Log.i("MyTrain", "onResume: sp_laps=" + lapsSpRace);
            if (lapsSpRace != -1 && lapsSpRace != lapCount) {
               lapCount = lapsSpRace;
               if (lapsCountText != null) {
                  lapsCountText.setText("" + lapCount);
               }
            }
            updateSummary(); // 删除项后更新时间和数量显示
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      @Override
      public void onBindViewHolder(MyTrainingActionIntroActivity.ActionViewHolder holder, int position) {
         // Positions past the end of the list hide every part of the row instead of binding data.
         if (position >= actions.size()) {
               holder.imageLayout.setVisibility(View.GONE);
               holder.textLayout.setVisibility(View.GONE);
               holder.selectLayout.setVisibility(View.GONE);
               holder.rootLayout.setBackground(null);
         } else {
            holder.imageLayout.setVisibility(View.VISIBLE);
            holder.textLayout.setVisibility(View.VISIBLE);
            holder.selectLayout.setVisibility(View.VISIBLE);
            if (divider != null) {
               holder.rootLayout.setBackground(divider);
            }

            ActionItem action = actions.get(position);
            if (action != null) {
               if (this.getItemCount() - 1 == position) {
                  holder.bottomDivider.setVisibility(View.GONE);
               } else {
                  holder.bottomDivider.setVisibility(View.GONE);
               }

               String name = action.name;
               holder.nameText.setText(name);
               // Items with unit "s" show formatted seconds, and any other unit shows a count such
               // as "x 12".
               String number = TextUtils.equals(action.unit, "s") ? TimeFormatter.formatSeconds(action.time) : "x " + action.time;
               TimeFormatter.setText(holder.numText, number);
               // Depends on the line count of the name just set; a name on one line gets 2 dp of
               // top padding for the number.
               if (holder.nameText.getLineCount() > 1) {
                  holder.numText.setPadding(0, 0, 0, 0);
               } else {
                  holder.numText.setPadding(0, ScreenUtils.dp2px(MyTrainingActionIntroActivity.this, 2.0F), 0, 0);
               }

               // Each bind loads the images of the current action, then starts and unpauses the
               // player, so recycled rows play the new action.
               if (holder.imageLoader != null) {
                  holder.imageLoader.setImages(action.images);
                  holder.imageLoader.start();
                  holder.imageLoader.setPaused(false);
               }

               // Modes 3 and 4 hide the image and select icon and narrow the side area to 30 dp;
               // modes 1 and 2 widen it to 60 dp and bind delete for this row.
               if (this.mode == 3 || this.mode == 4) {
                  holder.imageLayout.setVisibility(View.GONE);
                  holder.selectIcon.setVisibility(View.GONE);
                  holder.selectLayout.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.dp2px(this.context, 30.0F), LinearLayout.LayoutParams.MATCH_PARENT));
               } else if (this.mode == 2 || this.mode == 1) {
                  holder.imageLayout.setVisibility(View.VISIBLE);
                  holder.selectIcon.setVisibility(View.VISIBLE);
                  holder.selectLayout.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.dp2px(this.context, 60.0F), LinearLayout.LayoutParams.MATCH_PARENT));
                  // The listener keeps the position from bind time, so it stays right only while
                  // rows are rebound after each change.
                  holder.deleteIcon.setOnClickListener(new DeleteActionClickListener(this, action, position));
               }

               holder.rootView.setOnClickListener(new ActionItemClickListener(this, position));
            }
         }
      }

      public void setActions(List<ActionItem> actions) {
         try {
            this.actions.clear();
            this.actions = new ArrayList();
            this.actions.addAll(actions);
            this.updateEmptyState();
         } catch (Exception e) {
            e.printStackTrace();
         }

      }

      // 特殊方法：更新数据并切换模式
      public void setActionsWithMode(List<ActionItem> newActions, int newMode) {
         // A null list is ignored, leaving both mode and contents unchanged.
         if (newActions == null) return;
         // The mode must change before the refresh, since rebinding reads it to choose the row
         // layout.
         this.mode = newMode; // 先更新模式
         this.actions.clear();
         this.actions = new ArrayList<>();
         this.actions.addAll(newActions);
         this.updateEmptyState(); // 这会调用 notifyDataSetChanged()
      }

      @Override
      public int getItemCount() {
         return this.actions.size();
      }

      @Override
      public long getItemId(int position) {
         // Ids equal positions, so a moved row takes the id of the slot it lands in.
         return (long)position;
      }

      @Override
      public MyTrainingActionIntroActivity.ActionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         MyTrainingActionIntroActivity.ActionViewHolder holder = new MyTrainingActionIntroActivity.ActionViewHolder(LayoutInflater.from(context).inflate(R.layout.cp_item_mytraining_action, parent, false));
         // Tracked so releaseViews can clear and detach each created row.
         viewHolders.add(holder);
         return holder;
      }

      @Override
      public void onMove(int fromPosition, int toPosition) {
         try {
            // Adjacent swaps shift the item one slot at a time while keeping the others in order.
            // For example, moving from 0 to 2 on A,B,C swaps 0–1 then 1–2, giving B,C,A.
            if (fromPosition < toPosition) {
               for(int i = fromPosition; i < toPosition; ++i) {
                  Collections.swap(this.actions, i, i + 1);
               }
            } else {
               for(int i = fromPosition; i > toPosition; --i) {
                  Collections.swap(this.actions, i, i - 1);
               }
            }

            this.notifyItemMoved(fromPosition, toPosition);
         } catch (Exception e) {
            e.printStackTrace();
         }

      }
   }

   private static class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
      private final int topSpacing;
      private final int bottomSpacing;


      public ItemSpacingDecoration(Context context) {
         this.bottomSpacing = ScreenUtils.dp2px(context, 80.0F);
         this.topSpacing = 0;
      }

      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
         int position = parent.getChildLayoutPosition(view);
         // Only the last row gets the 80 dp bottom gap, which keeps it clear of the buttons above
         // it; the top gap for the first row is zero.
         int bottomOffset = position == parent.getAdapter().getItemCount() - 1 ? this.bottomSpacing : 0;
         outRect.top = position == 0 ? this.topSpacing : 0;
         outRect.left = 0;
         outRect.right = 0;
         outRect.bottom = bottomOffset;
      }
   }
}
