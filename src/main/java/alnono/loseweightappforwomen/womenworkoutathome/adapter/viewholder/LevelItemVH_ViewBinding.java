/*
 * Binds a LevelItemVH's public view fields from an item view by resource id and wires click
 * listeners onto its root and training views. Each required lookup fails with the quoted field
 * description if the view is missing or has the wrong type. unbind reverses everything once: it
 * clears the fields, detaches both listeners and then refuses a second call.
 */
package alnono.loseweightappforwomen.womenworkoutathome.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cylalor.thirtydaylib.views.RoundProgressBar;

import butterknife.internal.Utils;

public class LevelItemVH_ViewBinding implements Unbinder {
    private LevelItemVH target;
    /**
     * Kept only so unbind can remove the click listeners from these two views.
     */
    private View view2131362537;
    private View view2131362571;

    public LevelItemVH_ViewBinding(LevelItemVH levelItemVH, View view) {
        this.target = levelItemVH;
        levelItemVH.statusIv = Utils.findRequiredViewAsType(view, 2131362439, "field 'statusIv'", ImageView.class);
        // Looked up once and used both as the cast rootLy field and as the click target.
        View rootLyView = Utils.findRequiredView(view, 2131362537, "field 'rootLy' and method 'onClick'");
        levelItemVH.rootLy = Utils.castView(rootLyView, 2131362537, "field 'rootLy'", ViewGroup.class);
        this.view2131362537 = rootLyView;
        rootLyView.setOnClickListener(new LevelItemRootClickListener(this, levelItemVH));
        levelItemVH.titleTv = Utils.findRequiredViewAsType(view, 2131363074, "field 'titleTv'", TextView.class);
        levelItemVH.progressBar = Utils.findRequiredViewAsType(view, 2131362654, "field 'progressBar'", RoundProgressBar.class);
        // Wired the same way as rootLy: one lookup serves both the cast field and the click
        // target.
        View trainingView = Utils.findRequiredView(view, 2131362571, "field 'mytraining_ll' and method 'onClick'");
        levelItemVH.mytraining_ll = Utils.castView(trainingView, 2131362571, "field 'mytraining_ll'", LinearLayout.class);
        this.view2131362571 = trainingView;
        trainingView.setOnClickListener(new LevelItemTrainingClickListener(this, levelItemVH));
        levelItemVH.training_name_tv = Utils.findRequiredViewAsType(view, 2131362968, "field 'training_name_tv'", TextView.class);
        levelItemVH.training_num_tv = Utils.findRequiredViewAsType(view, 2131362969, "field 'training_num_tv'", TextView.class);
        levelItemVH.training_more_iv = Utils.findRequiredViewAsType(view, 2131362967, "field 'training_more_iv'", ImageView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        // target is cleared first, so a second unbind finds it null and throws
        // IllegalStateException.
        LevelItemVH levelItemVH = this.target;
        if (levelItemVH != null) {
            this.target = null;
            levelItemVH.statusIv = null;
            levelItemVH.rootLy = null;
            levelItemVH.titleTv = null;
            levelItemVH.progressBar = null;
            levelItemVH.mytraining_ll = null;
            levelItemVH.training_name_tv = null;
            levelItemVH.training_num_tv = null;
            levelItemVH.training_more_iv = null;
            this.view2131362537.setOnClickListener(null);
            this.view2131362537 = null;
            this.view2131362571.setOnClickListener(null);
            this.view2131362571 = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
