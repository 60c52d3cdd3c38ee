/*
 * Shows one exercise's details and lets the user set its rep or second count before adding it as a
 * new item or saving it over an existing one. initData chooses the mode from intent extras: a
 * valid "position" into MyTrainingActionIntroActivity.actionList edits a clone of that entry,
 * otherwise an "id" builds a new item. It then reads the guide tip for the action id to set unit,
 * name, introduction and the count range and step. It also wires click and repeat listeners to the
 * plus, minus, video, back and start controls. The animation player follows the activity
 * lifecycle: it is paused in onPause, resumed in onResume and released in onDestroy.
 */
package com.obrobex.customplan;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrobex.customplan.view.CPLongClickButton;
import com.obrobex.customplan.view.TimeFormatter;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActionDataUtils;
import unnamed.ActionItem;
import unnamed.ActionTimeUtils;
import unnamed.ActionVideoPlayer;
import unnamed.ScreenUtils;

public class MyTrainingDetailsActivity extends CPToolbarActivity {
    public static CPAllExerciseActivity sActivity;
    /**
     * In save mode this is a clone of the list entry, so count changes made here do not touch the
     * list object itself.
     */
    ActionItem item; // 当前的训练动作
    com.zj.lib.guidetips.ExerciseVo guideTip; // 当前的tip

    /**
     * Mode values; initData later compares mode with the literals 1 and 2, which match these.
     */
    int addMode = 1;
    int saveMode = 2;
    /**
     * Default only; initData sets 5 for timed exercises and 1 for rep exercises.
     */
    private int stepSize = 5; // 每次减少增加的次数
    int mode = addMode; // 是添加新动作还是保存已有的动作
    /**
     * Default count for a new item; in save mode it is reset to the loaded count, so
     * updateCountVisibility compares against the starting value.
     */
    int maxCount = 10;
    private int minCount = 1;

    // 读取次数控件
    private TextView timeCountView;
    private TextView introduceView;
    private TextView actionNameView;
    private TextView numText;
    private TextView eachSideView;
    private ImageView backButton;
    private ImageView actionImage;
    private CPLongClickButton minusButton;
    private CPLongClickButton addButton;
    private LinearLayout startButtonLayout;
    private LinearLayout watchVideoButton;
    private LinearLayout editLayout;

    private TextView startText;
    private TextView videoView;
    Map<Integer, com.zj.lib.guidetips.ExerciseVo> guideTipMap; // 全局支持的运动列表
    Map<Integer, com.zj.lib.guidetips.ExerciseVo> guideTipMapCopy;

    // 广告
    private FrameLayout adLayout3;

    private ActionVideoPlayer animationPlayer;

    private boolean enableEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        initData();
    }

    public void bindViews() {
        editLayout = findViewById(R.id.ly_edit);
        backButton = findViewById(R.id.td_btn_back_pause);
        timeCountView = findViewById(R.id.td_time_count_pause);
        actionImage = findViewById(R.id.iv_action_imgs_pause);
        actionNameView = findViewById(R.id.tv_action);
        watchVideoButton = findViewById(R.id.btn_watch_info_video);
        introduceView = findViewById(R.id.tv_introduce);
        minusButton = findViewById(R.id.iv_minus);
        addButton = findViewById(R.id.iv_add);
        numText = findViewById(R.id.tv_num);
        startButtonLayout = findViewById(R.id.btn_start);
        startText = findViewById(R.id.text_start);
        adLayout3 = findViewById(R.id.native_ad_layout);
        eachSideView = findViewById(R.id.each_side_tv);
        videoView = findViewById(R.id.text_video);
    }

    public void initData() {
        // 判断是编辑
        int position = getIntent().getIntExtra("position", -1);
        if (position >= 0 && MyTrainingActionIntroActivity.actionList != null && MyTrainingActionIntroActivity.actionList.size() > position) {
            try {
                item = (ActionItem) MyTrainingActionIntroActivity.actionList.get(position).clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            mode = saveMode;
        } else {
            // 判断是新建
            int id = getIntent().getIntExtra("id", -1);
            if (id < 0) {
                finish();
            }
            item = new ActionItem();
            item.actionId = id;
            mode = addMode;
        }

        // 读取全部动作信息
        guideTipMap = ActionTimeUtils.getGuideTipMap(this);
        // guideTip is null when the id is missing from the map; unit, name, text and the count
        // range then keep their defaults.
        guideTip = guideTipMap.get(item.actionId);

        if (guideTip != null) {
            item.unit = guideTip.unit;

            // 设置 maxCount 和 minCount
            if ("s".equals(item.unit)) {
                maxCount = 20;
                stepSize = 5;
                minCount = 10;
            } else {
                maxCount = 10;
                // Alternating rep exercises default to 5 reps, since the count is shown per side.
                if (guideTip.alternation) {
                    maxCount = 5;
                }
                stepSize = 1;
                minCount = 1;
            }

            if (mode == addMode) {
                item.count = maxCount;
                // 读取自定义的时间
                HashMap<Integer, Integer> setCustomizedCounts = ActionDataUtils.getSavedCounts(MyTrainingDetailsActivity.this);
                if (setCustomizedCounts.containsKey(item.actionId)) {
                    item.count = setCustomizedCounts.get(item.actionId);
                }
            } else if (mode == saveMode) {
                // Stored counts for alternating rep exercises cover both sides and are halved for
                // display with integer division, e.g. 12 becomes 6 and 7 becomes 3.
                if (!"s".equals(item.unit) && guideTip.alternation) {
                    item.count = item.count / 2;
                }
            }

            item.name = guideTip.name;
            actionNameView.setText(item.name);

            // 是否显示每边
            if ((!"s".equals(item.unit)) && guideTip.alternation) {
                eachSideView.setVisibility(View.VISIBLE);
            } else {
                eachSideView.setVisibility(View.GONE);
            }

            introduceView.setText(guideTip.introduce);
        }

        // Recorded after the mode adjustments, so exitPage can restore the count the screen opened
        // with.
        originalCount = item.count;
        updateCountText();

        // updateCountText has already run with the old maxCount, so the label is hidden here
        // explicitly; after that it shows only once the count moves away from the loaded value.
        if (mode == saveMode) {
            timeCountView.setVisibility(View.GONE);
            maxCount = item.count;
        }

        timeCountView.setOnClickListener(new TimeCountClickListener(this));
        addButton.setOnClickListener(new AddClickListener(this));
        minusButton.setOnClickListener(new MinusClickListener(this));

        minusButton.setRepeatListener(new MinusLongClickListener(this), 100L);
        addButton.setRepeatListener(new AddLongClickListener(this), 100L);

        // The video button appears only when a tip exists and has a non-empty URL.
        if (guideTip == null || TextUtils.isEmpty(guideTip.videoUrl)) {
            watchVideoButton.setVisibility(View.GONE);
        } else {
            watchVideoButton.setVisibility(View.VISIBLE);
            watchVideoButton.setOnClickListener(new WatchVideoClickListener(this));
        }

        if (mode == 1) {
            startText.setText(R.string.cp_add);
        } else if (mode == 2) {
            startText.setText(R.string.cp_save);
        }

        item.animationInfo = ActionTimeUtils.getAnimationInfo(this, item.actionId);
        // 播放video
        if (item.animationInfo != null && animationPlayer == null) {
            animationPlayer = new ActionVideoPlayer(this, actionImage, ScreenUtils.dpToPx(this, 276.0F), ScreenUtils.dpToPx(this, 242.0F), "readyBig");
            animationPlayer.load(item.animationInfo);
            animationPlayer.start();
        }
        videoView.getPaint().setUnderlineText(true);

        backButton.setOnClickListener(new BackClickListener(this));
        startButtonLayout.setOnClickListener(new StartClickListener(this));

        // Defaults to true; false hides the edit controls, the start button and the per-side
        // label.
        enableEdit = getIntent().getBooleanExtra("enable_edit", true);
        if (!enableEdit) {
            editLayout.setVisibility(View.GONE);
            startButtonLayout.setVisibility(View.GONE);
            eachSideView.setVisibility(View.GONE);
        }
    }

    /**
     * 根据动作id创建新动作，沿用当前的次数和单位，失败时返回null
     */
    final ActionItem buildActionItem(int actionId) {
        try {
            ActionItem newItem = new ActionItem();
            newItem.actionId = actionId;
            newItem.count = item.count;
            newItem.unit = item.unit;
            newItem.animationInfo = ActionTimeUtils.getAnimationInfo(this, actionId);
            newItem.name = guideTipMap.get(actionId).name;
            return newItem;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 退出当前页面
     */
    final void exitPage() {
        if (guideTip != null && item != null) {
            if (originalCount > 0) {
                item.count = originalCount;
            }
        }
        finish();
    }

    final void decreaseCount() {
        // Decreases only while count is above stepSize, then clamps to minCount. For timed
        // exercises, 15 becomes 10, 10 becomes 5 and is clamped back to 10, and 5 stays 5; for
        // reps, 2 becomes 1 and 1 stays 1.
        if (item != null && item.count > stepSize) {
            item.count = item.count - stepSize;
            if (item.count < minCount) {
                item.count = minCount;
            }
            updateCountText();
        }
    }

    private void updateCountVisibility() {
        if (timeCountView != null && item != null) {
            // The "time count" view is hidden while the count equals maxCount and shown otherwise.
            if (maxCount == item.count) {
                timeCountView.setVisibility(View.GONE);
            } else {
                timeCountView.setVisibility(View.VISIBLE);
            }
        }
    }

    final void updateCountText() {
        if (numText == null) {
            return;
        }

        // With no guide tip, the number text is never set.
        if (guideTip == null) {
            return;
        }
        // Seconds are formatted by TimeFormatter; reps are shown as a plain number.
        if ("s".equals(guideTip.unit)) {
            numText.setText("" + TimeFormatter.format(item.count));
        } else {
            numText.setText(item.count + "");
        }
        updateCountVisibility();
    }

    /**
     * No upper bound is applied; the minCount clamp matters only if the count was below the
     * minimum beforehand.
     */
    final void increaseCount() {
        if (item != null) {
            item.count = item.count + stepSize;
            if (item.count < minCount) {
                item.count = minCount;
            }
            updateCountText();
        }
    }

    /**
     * -1 means not yet recorded; exitPage restores the count only when this is above 0.
     */
    int originalCount = -1;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key goes through exitPage and is consumed, so the default back handling
            // does not run.
            case KeyEvent.KEYCODE_BACK:
                exitPage();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (animationPlayer != null) {
            animationPlayer.release();
            animationPlayer = null;
        }
        if (guideTipMap != null) {
            guideTipMap = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (animationPlayer != null) {
            animationPlayer.setPaused(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (animationPlayer != null) {
            animationPlayer.setPaused(false);
        }
    }


    @Override
    public String getPageName() {
        return "动作详情页面";
    }

    @Override
    public int getLayoutId() {
        return R.layout.cp_activity_mytraining_details;
    }

    /**
     * The toolbar is left unchanged on this screen.
     */
    @Override
    public void setupToolbar() {

    }
}
