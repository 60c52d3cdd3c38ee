/*
 * Offers a beginner and an advanced random workout. A tap builds an exercise list for the level,
 * publishes it with a temporary plan through MyTrainingActionIntroActivity's static fields, and
 * starts that activity. EventBus registration in onCreate is paired with unregistration in
 * onDestroy. While registered, an AdShowEvent reveals the ad container and fills it, and a
 * FinishEvent closes the screen. Analytics records the visit, each level tap, and exits together
 * with whether a level was tapped.
 */
package com.obrobex.customplan;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActionDataUtils;
import unnamed.ActionItem;
import unnamed.AdManager2;
import unnamed.AdShowEvent;
import unnamed.ExerciseListBuilder;
import unnamed.FinishEvent;
import unnamed.TrainingPlan;

public class RandomExerciseActivity extends CPToolbarActivity implements View.OnClickListener {
    private LinearLayout adLayout4;
    private CardView levelOneCard;
    private CardView levelTwoCard;
    private TextView levelOneDesc;
    private TextView levelTwoDesc;
    private CardView adContainerCard;
    /**
     * Reported in the exit analytics for both the back key and the toolbar home button.
     */
    private boolean hasClickedLevel = false; // 是否点击了Level


    /**
     * 读取随机列表
     */
    private List<ActionItem> loadExercises(int id) {
        ArrayList<ActionItem> exercises = ExerciseListBuilder.build(this, id);
        ActionDataUtils.applyDefaults(this, exercises, id);
        return exercises;
    }

    /**
     * Id 0 maps to the beginner title and plan "tmp_10000", id 1 to the advanced title and
     * "tmp_9999"; other ids keep empty strings.
     */
    private void startTraining(int id) {
        String planId = "";
        String categoryName = "";

        if (id == 0) {
            categoryName = getString(R.string.cp_beginner_text);
        } else if (id == 1) {
            categoryName = getString(R.string.cp_advanced_text);
        }

        // The static list is assigned before the null check, so a null result leaves it null and
        // returns before a plan is created or the activity starts.
        MyTrainingActionIntroActivity.actionList = loadExercises(id);
        if (MyTrainingActionIntroActivity.actionList == null) {
            return;
        }

        if (id == 0) {
            planId = "tmp_10000";
        } else if (id == 1) {
            planId = "tmp_9999";
        }

        MyTrainingActionIntroActivity.currentPlan = new TrainingPlan();
        MyTrainingActionIntroActivity.currentPlan.planId = planId;
        MyTrainingActionIntroActivity.currentPlan.title = categoryName;
        Intent exeIntent = new Intent(this, MyTrainingActionIntroActivity.class);
        exeIntent.putExtra("go_start", 4);
        this.startActivity(exeIntent);
    }

    @Override
    public void onClick(View v) {
        // The level's analytics event is logged after startTraining has already launched the next
        // activity.
        if (v.getId() == R.id.card_level1) {
            startTraining(0);
            com.obrobex.firebase_analytics.Analytics.analyticsLog(this, "点击随机运动初级");
            hasClickedLevel = true;
        } else if (v.getId() == R.id.card_level2) {
            startTraining(1);
            com.obrobex.firebase_analytics.Analytics.analyticsLog(this, "点击随机运动高级");
            hasClickedLevel = true;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops further ad and finish events from reaching this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        AdManager2.getInstance().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AdShowEvent event) {
        if (adContainerCard != null) {
            adContainerCard.setVisibility(View.VISIBLE);
        }
        // The ad manager renders into adLayout4 inside the container that was just made visible.
        AdManager2.getInstance().show(this, adLayout4);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FinishEvent event) {
        this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Only logs; the key is passed on to the superclass, so normal back handling still
            // runs.
            case KeyEvent.KEYCODE_BACK:
                com.obrobex.firebase_analytics.AppEvents.logEvent(this, "随机运动界面", "退出-是否点击level=" + hasClickedLevel);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Logs and finishes, then still passes the item to the superclass.
            case android.R.id.home: {
                com.obrobex.firebase_analytics.AppEvents.logEvent(this, "随机运动界面", "退出-是否点击level=" + hasClickedLevel);
                finish();
            }
            break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cp_layout_random_exercise;
    }

    @Override
    protected void setupToolbar() {
        // 设置toolbar
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.cp_random_workout));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    public void initViews() {
        adLayout4 = findViewById(R.id.ly_ad);
        levelOneCard = findViewById(R.id.card_level1);
        levelTwoCard = findViewById(R.id.card_level2);
        levelOneDesc = findViewById(R.id.tv_des_1);
        levelTwoDesc = findViewById(R.id.tv_des_2);
        adContainerCard = findViewById(R.id.ly_ad_container);
    }

    public void initData() {
        com.obrobex.firebase_analytics.AppEvents.logEvent(this, "随机运动界面", "进入");

        AdManager2.getInstance().register(this);
        levelOneCard.setOnClickListener(this);
        levelTwoCard.setOnClickListener(this);

        // Fixed duration ranges shown for each level, followed by the localized minutes label.
        levelOneDesc.setText("3-7 " + getString(R.string.cp_mins));
        levelTwoDesc.setText("8-15 " + getString(R.string.cp_mins));
    }
}
