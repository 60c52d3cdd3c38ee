package com.obrobex.customplan;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

import unnamed.ActionDataUtils;
import unnamed.ActionItem;
import unnamed.TrainingPlan;

/**
 * The bottom button of two pages. On MyTrainingDetailsActivity it adds the exercise with its count
 * to the plan being made (and closes the exercise picker) or, editing a row, puts the new count in
 * that row; the count of an exercise done on each side is stored for both sides. On
 * MyTrainingActionIntroActivity it starts the plan once storage may be used.
 */
class StartClickListener implements View.OnClickListener {
    private MyTrainingDetailsActivity details;
    private MyTrainingActionIntroActivity intro;

    StartClickListener(MyTrainingDetailsActivity details) {
        this.details = details;
    }

    StartClickListener(MyTrainingActionIntroActivity intro) {
        this.intro = intro;
    }

    @Override
    public void onClick(View v) {
        if (intro != null) {
            // A random workout is started under its level's name without being saved.
            TrainingPlan plan = MyTrainingActionIntroActivity.currentPlan;
            if (MyTrainingActionIntroActivity.mode == 4 && plan != null && TextUtils.isEmpty(plan.name)) {
                plan.name = plan.title;
            }
            intro.checkStoragePermission(intro.getString(R.string.cp_storage_permission), false);
            return;
        }
        ActionItem item = details.item;
        if (item == null) {
            return;
        }
        boolean eachSide = !"s".equals(item.unit) && details.guideTip != null && details.guideTip.alternation;
        int shownCount = item.count;
        item.time = eachSide ? shownCount * 2 : shownCount;
        item.count = item.time;
        item.image = item.animationInfo;
        item.images = item.animationInfo;
        if (MyTrainingActionIntroActivity.actionList == null) {
            MyTrainingActionIntroActivity.actionList = new ArrayList<>();
        }
        if (details.mode == details.addMode) {
            MyTrainingActionIntroActivity.actionList.add(item);
            ActionDataUtils.saveCount(details, item.actionId, shownCount);
            if (MyTrainingDetailsActivity.sActivity != null) {
                MyTrainingDetailsActivity.sActivity.finish();
                MyTrainingDetailsActivity.sActivity = null;
            }
        } else {
            int position = details.getIntent().getIntExtra("position", -1);
            if (position >= 0 && position < MyTrainingActionIntroActivity.actionList.size()) {
                MyTrainingActionIntroActivity.actionList.set(position, item);
            }
        }
        details.finish();
    }
}
