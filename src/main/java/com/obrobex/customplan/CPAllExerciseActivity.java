/*
 * Shows a strip of category tabs above a RecyclerView of exercises, and each row animates its
 * exercise image through its own ActionVideoPlayer. initContent restores the last tab index from
 * preferences, loads that category's actions and creates the adapter, then setupTabs builds the
 * tab views. Tapping a tab restyles it, scrolls it into view, swaps the adapter's list for the new
 * category and scrolls the list back to the top. Tapping a row opens MyTrainingDetailsActivity
 * with the action's id. Every view holder and player created is kept in two lists, so the
 * lifecycle methods can pause, resume and finally release them all together.
 */
package com.obrobex.customplan;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrobex.customplan.view.CPHorizontalScrollView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ActionDataUtils;
import unnamed.ActionItem;
import unnamed.ActionVideoPlayer;
import unnamed.AppConfig;
import unnamed.ScreenUtils;
import unnamed.LapsPreferences;

public class CPAllExerciseActivity extends CPToolbarActivity {

    private LinearLayout tabContainer;
    private CPHorizontalScrollView tabScrollView;
    RecyclerView actionList;
    CPAllExerciseActivity.ActionAdapter actionAdapter;
    /**
     * Set from dimension resources in initContent before the adapter exists, because each view
     * holder's constructor passes them to its player.
     */
    private int imageWidth, imageHeight;
    /**
     * Filled only by the InstructionViewHolder constructor, with one player per holder, and
     * emptied only by releaseResources.
     */
    public ArrayList<ActionVideoPlayer> instructionPlayers = new ArrayList<>();
    private boolean fromIndex = false;

    /**
     * Holds the FrameLayout wrapper of the highlighted tab, not its TextView; updateTabs and
     * TabClickListener both reassign it.
     */
    View selectedTab;
    private List<InstructionViewHolder> holders = new ArrayList<>();
    private List<String> tabTitles = null;
    /**
     * Both the position in tabTitles and the category number passed to ActionDataUtils.getActions,
     * so the order of titles in setupTabs must match the data's category numbering.
     */
    int selectedTabIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        initContent();
    }

    @Override
    public String getPageName() {
        return "全部运动界面";
    }

    @Override
    public int getLayoutId() {
        return R.layout.cp_activity_allexercise;
    }

    @Override
    protected void setupToolbar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(
                    getResources().getString(R.string.cp_add_exercise));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

    }

    public void bindViews() {
        tabContainer = (LinearLayout) findViewById(R.id.ly_tab_container);
        tabScrollView = findViewById(R.id.horizontal_scroll_layout);

        actionList = (RecyclerView) findViewById(R.id.ly_actionlist);

    }

    public void initContent() {
        fromIndex = getIntent().getBooleanExtra("tag_fromindex", false);
        // Defaults to 0, the first ("all") tab; nothing in this class writes the value back.
        selectedTabIndex = LapsPreferences.getInt(this, "muscle_type_check_position", 0);
        List<ActionItem> beans = ActionDataUtils.getActions(this, selectedTabIndex);
        imageWidth = (int) getResources().getDimensionPixelSize(R.dimen.cp_action_list_image_width);
        imageHeight = (int) getResources().getDimensionPixelSize(R.dimen.cp_action_list_image_height);

        // Must exist before the tabs are built, because TabClickListener calls actionAdapter
        // directly.
        actionAdapter = new ActionAdapter(this, beans);
        actionList.setAdapter(actionAdapter);
        actionList.setLayoutManager(new LinearLayoutManager(this));

        setupTabs();
    }

    private void setupTabs() {
        // The titles are built once and reused by later calls; their insertion order defines the
        // index of each tab.
        if(tabTitles == null) {
            tabTitles = new ArrayList<>();
            tabTitles.add(getString(R.string.cp_exe_all));
            tabTitles.add(getString(R.string.cp_butt_leg));
            String absString = getString(R.string.cp_abs);
            try {
                // Forces one capital followed by lowercase, e.g. "ABS" becomes "Abs"; an empty
                // string makes substring throw, which is caught and leaves the raw string.
                absString = absString.substring(0, 1).toUpperCase() + absString.substring(1, absString.length()).toLowerCase();
            } catch (Exception e) {
                e.printStackTrace();
            }
            tabTitles.add(absString);
            tabTitles.add(getString(R.string.cp_neck_shoulder));
            tabTitles.add(getString(R.string.cp_arm_chest));
            tabTitles.add(getString(R.string.cp_back));
        }

        updateTabs();

        if(tabContainer != null) {
            // Posts a centering scroll for each tab up to the selected one; posted runnables run
            // in order, so the last one, for the selected tab, decides the final position.
            for (int i = 0; i < tabContainer.getChildCount(); i++) {
                if (i <= selectedTabIndex) {
                    final View tab = tabContainer.getChildAt(i);
                    tabContainer.post(new TabScrollRunnable(tab));
                }
            }

        }

    }

    final void updateTabs(){
        if(tabScrollView == null || tabContainer == null || tabTitles == null){
            return;
        }

        // When tabs are disabled, the strip is hidden and no tab views are created.
        if (!AppConfig.getInstance().showTabs) {
            tabScrollView.setVisibility(View.GONE);
            return;
        }

        // Rebuilds every tab view from scratch, so repeated calls do not duplicate tabs.
        tabContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for ( int i = 0; i < tabTitles.size(); i++) {

            String tabString = tabTitles.get(i);
            FrameLayout frameLayout = new FrameLayout(this);
            // Inflated without a parent, then wrapped in its own FrameLayout, which becomes the
            // clickable tab.
            TextView tabView = (TextView) inflater.inflate(R.layout.cp_item_my_training_tab, null);
            tabView.setText(tabString);
            frameLayout.addView(tabView);
            tabContainer.addView(frameLayout);
            tabView.setTextColor(getResources().getColor(R.color.cp_all_exercise_page_scroll_bar_unchecked_text));
            if (i == selectedTabIndex) {
                tabView.setBackgroundResource(R.drawable.cp_btn_bg_round_corner_green_gradual_100);
                tabView.setTextColor(getResources().getColor((R.color.cp_all_exercise_page_scroll_bar_checked_text)));
                selectedTab = frameLayout;
                // Posted because getX and getWidth are still zero until the new views have been
                // laid out.
                frameLayout.post(new ScrollToSelectedTab());
            }
            // TabClickListener casts this tag back to int to learn which tab was tapped.
            frameLayout.setTag(i);
            frameLayout.setOnClickListener(new TabClickListener());
        }
    }
    /**
     * 回收资源 (释放player、imageview)
     */
    public void releaseResources() {
        // Players are released first, then each holder's image is cleared, and both lists are
        // emptied so a second call does nothing.
        if (instructionPlayers != null) {
            for (ActionVideoPlayer player : instructionPlayers) {
                if (player != null) {
                    player.release();
                }
            }

            instructionPlayers.clear();
        }
        if (holders != null) {
            for (InstructionViewHolder holder : holders) {
                try {
                    holder.imageView.setImageBitmap(null);
                    holder.imageView.setImageDrawable(null);
                    holder.imageView = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // removeFromParent removes every child of the item's parent, not only this item.
                removeFromParent(holder.itemView);
            }

            holders.clear();
        }

    }

    private void removeFromParent(View v) {
        if(v != null && v.getParent() != null){
            try {
                ViewGroup parent = (ViewGroup) v.getParent();
                parent.removeAllViews();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so every player and image is dropped when the activity ends.
        releaseResources();
    }

    private void back(){
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_UNKNOWN) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            back();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Pauses every player that was created, including players whose rows are currently off
        // screen.
        if (instructionPlayers != null) {
            for (ActionVideoPlayer player : instructionPlayers) {
                if (player != null) {
                    player.setPaused(true);
                }
            }
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (instructionPlayers != null) {
            for (ActionVideoPlayer player : instructionPlayers) {
                if (player != null) {
                    player.setPaused(false);
                }
            }
        }
    }


    final void scrollTabIntoView(View newSelectedTab) {
        if(tabScrollView == null || newSelectedTab == null){
            return;
        }


        // Uses the screen width as the visible width. Example: screen 1080, tab width 200. A
        // relative left of 900 gives 1100 > 980, so the strip scrolls right by 200; a relative
        // left of 50 is <= 100, so it scrolls left by 200; any value between leaves the strip
        // still.
        int scrollX = tabScrollView.getScrollX();
        float left = newSelectedTab.getX();
        int width = newSelectedTab.getWidth();
        final float relativeLeft = left - scrollX;
        final int screenWidth = ScreenUtils.getScreenWidth(this);
        if (relativeLeft + width > screenWidth - width / 2) // to right
        {
            tabScrollView.smoothScrollBy(width, 0);
        } else if (relativeLeft <= width / 2) // to left
        {
            tabScrollView.smoothScrollBy(-width, 0);
        }

    }

    class InstructionViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        public ImageView iconView;
        private TextView nameView;

        public ActionVideoPlayer player;
        public View rootView;

        public InstructionViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            nameView = (TextView) itemView.findViewById(R.id.tv_action_name);
            imageView = itemView.findViewById(R.id.tv_action_image);
            iconView = itemView.findViewById(R.id.icon_iv);

            // Each holder gets its own player bound to its image view, and registers it for the
            // pause, resume and release loops.
            player = new ActionVideoPlayer(CPAllExerciseActivity.this, imageView, imageWidth, imageHeight, "Instrcutionadapter");
            instructionPlayers.add(player);
        }

    }

    class ActionAdapter extends RecyclerView.Adapter<CPAllExerciseActivity.InstructionViewHolder> {

        private Context context;
        private List<ActionItem> actions;
        private Drawable background;

        public ActionAdapter(Context context, List<ActionItem> actions) {
            this.context = context;
            this.actions = actions;
            background = getResources().getDrawable(R.drawable.cp_action_intro_list_bg);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return actions.size();
        }

        @Override
        public InstructionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Recorded so releaseResources can later clear this holder's image and detach its
            // view.
            InstructionViewHolder holder = new InstructionViewHolder(LayoutInflater.from(context).inflate(R.layout.cp_lw_item_allexercise, parent, false));
            holders.add(holder);
            return holder;
        }

        @Override
        public void onBindViewHolder(final InstructionViewHolder holder, int position) {

            // Hides the content and clears the click listener for a position past the end of the
            // list, restoring both in the else branch when the holder is reused.
            if (position >= actions.size()) {
                holder.iconView.setVisibility(View.GONE);
                holder.nameView.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.GONE);

                LinearLayout layout = (LinearLayout) holder.imageView.getParent();
                if(layout != null) {
                    layout.setBackground(null);
                }
                holder.rootView.setOnClickListener(null);
            }
            else {
                holder.iconView.setVisibility(View.VISIBLE);
                holder.nameView.setVisibility(View.VISIBLE);
                holder.imageView.setVisibility(View.VISIBLE);

                LinearLayout layout = (LinearLayout) holder.imageView.getParent();
                if(layout != null) {
                    // Each row receives its own Drawable instance.
                    if (background != null) {
                        layout.setBackground(getResources().getDrawable(R.drawable.cp_action_intro_list_bg));
                    }
                }

                ActionItem bean = actions.get(position);

                if (bean == null) {
                    return;
                }

                String nameString = bean.name ;
                holder.nameView.setText(nameString);

                if (holder.player != null && bean.image != null) {
                    // setData, play and then unpausing runs on every bind, so a recycled holder
                    // switches its animation to the new exercise.
                    holder.player.setData(bean.image);

                    holder.player.play();
                    holder.player.setPaused(false);
                }

                holder.rootView.setOnClickListener(new ActionClickListener(bean));
            }

        }

        class ActionClickListener implements View.OnClickListener {
            private ActionItem actionItem;


            public ActionClickListener(ActionItem actionItem) {
                this.actionItem = actionItem;
            }

            @Override
            public void onClick(View view) {
                // The details activity receives this activity through a static field set just
                // before launch.
                MyTrainingDetailsActivity.sActivity = CPAllExerciseActivity.this;
                startActivity(new android.content.Intent(CPAllExerciseActivity.this, MyTrainingDetailsActivity.class).putExtra("id", actionItem.actionId));
            }
        }


        public void setActions(List<ActionItem> actions) {
            try {
                // Copies the list so later changes to the caller's list do not reach the adapter;
                // the copy already has the same size, so Collections.copy does not throw. A null
                // argument throws before the assignment, so the old list stays.
                this.actions = new ArrayList<>(actions);
                Collections.copy(this.actions, actions);

                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    public void resetListScroll() {
        if (actionList == null) {
            return;
        }

        try {
            // Posted so the scroll runs after the data-set change has been processed.
            actionList.post(new ResetScrollRunnable());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    class ScrollToSelectedTab implements Runnable {
        @Override
        public void run() {
            // Reads selectedTab when it runs, not when it was posted, so it acts on whichever tab
            // is selected at that moment.
            selectedTab.requestFocus();
            scrollTabIntoView(selectedTab);
        }
    }

    class ResetScrollRunnable implements Runnable {
        @Override
        public void run() {
            actionList.scrollToPosition(0);
        }
    }
    class TabScrollRunnable implements Runnable {
        View tab;

        public TabScrollRunnable(View tab) {
            this.tab = tab;
        }
        @Override
        public void run() {
            CPHorizontalScrollView scrollView = tabScrollView;
            if(scrollView != null){
                // Centers the tab on screen: scrollX = tabX - (screen - tabWidth) / 2; for
                // example, a tab at 900 with width 200 on a 1080 screen gives 900 - 440 = 460.
                scrollView.scrollTo((int) tab.getX() - ( ScreenUtils.getScreenWidth(CPAllExerciseActivity.this) - tab.getWidth()) / 2 , 0);
            }
        }
    }

    class TabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The tag is the tab index stored by updateTabs.
            int position = (int) v.getTag();
            selectedTabIndex = position;
            // Resets the previous tab's look before selectedTab is reassigned to the tapped view.
            FrameLayout layout = (FrameLayout) selectedTab;
            TextView textView = layout.findViewById(R.id.text_view);
            if(textView != null){
                selectedTab.setBackgroundResource(Color.TRANSPARENT);
                textView.setBackground(null);
                ((TextView) ((FrameLayout) selectedTab).findViewById(R.id.text_view))
                        .setTextColor(getResources().getColor(R.color.change_tab_text_color_state_list));
            }
            selectedTab = v;
            v.setBackgroundResource(R.drawable.cp_btn_bg_round_corner_green_gradual_100);
            ((TextView) ((FrameLayout) selectedTab).findViewById(R.id.text_view))
                    .setTextColor(getResources().getColor((R.color.cp_all_exercise_page_scroll_bar_checked_text)));
            // 滚动位置
            scrollTabIntoView(v);
            scrollTabIntoView(v);

            // 改变列表内容
            actionAdapter.setActions(ActionDataUtils.getActions(CPAllExerciseActivity.this, selectedTabIndex));
            // Runs after the list swap, so the new category starts at its first row.
            resetListScroll();
        }
    }
}
