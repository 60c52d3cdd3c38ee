/*
 * Fills PlanActivity's recycler view, view stub, app bar and immersive view fields from the root
 * view, looking each up by id and checking its type. unbind() clears all four, so the activity no
 * longer holds the views.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity;

import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;

import alnono.loseweightappforwomen.womenworkoutathome.R;

import butterknife.internal.Utils;

public class PlanActivity_ViewBinding implements Unbinder {
  private PlanActivity target;

  public PlanActivity_ViewBinding(PlanActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // supply all four.
    target.planRecyclerView = Utils.findRequiredViewAsType(source, R.id.planRecycleView, "field 'planRecyclerView'", RecyclerView.class);
    target.viewStub = Utils.findRequiredViewAsType(source, R.id.viewStub, "field 'viewStub'", ViewStub.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.immersiveView = Utils.findRequiredView(source, R.id.immersiveView, "field 'immersiveView'");
  }

  @Override
  public void unbind() {
    PlanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.planRecyclerView = null;
    target.viewStub = null;
    target.appBarLayout = null;
    target.immersiveView = null;
  }
}
