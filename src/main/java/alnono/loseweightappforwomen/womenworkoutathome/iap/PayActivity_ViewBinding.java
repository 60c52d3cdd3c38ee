/*
 * Attaches PayActivity.back() to the iv_back view with a debouncing click listener, which ignores
 * rapid repeat taps. unbind() removes the listener and drops the references.
 */
package alnono.loseweightappforwomen.womenworkoutathome.iap;

import android.view.View;

import butterknife.Unbinder;

import alnono.loseweightappforwomen.womenworkoutathome.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  private View view;

  public PayActivity_ViewBinding(PayActivity target, View source) {
    this.target = target;

    View view;
    // Throws if iv_back is missing from source.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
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
    // Calling unbind() a second time throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view.setOnClickListener(null);
    view = null;
  }
}
