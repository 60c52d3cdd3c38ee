/*
 * Connects the btn_back view found in the given root to ChangePlanActivity.back() through a
 * debouncing click listener. unbind() detaches that listener and drops both references, and it may
 * run only once per binding.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity;

import android.view.View;

import butterknife.Unbinder;

import alnono.loseweightappforwomen.womenworkoutathome.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChangePlanActivity_ViewBinding implements Unbinder {
  private ChangePlanActivity target;

  private View view;

  /**
   * findRequiredView throws when btn_back is absent from source, so the layout must contain it.
   */
  public ChangePlanActivity_ViewBinding(ChangePlanActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view.setOnClickListener(null);
    view = null;
  }
}
