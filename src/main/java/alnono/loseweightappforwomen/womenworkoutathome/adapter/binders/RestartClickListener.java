/*
 * Forwards each click on the view it is attached to as onRestartClick on the held listener, and
 * drops the click when that listener is null.
 */
package alnono.loseweightappforwomen.womenworkoutathome.adapter.binders;

import android.view.View;

import unnamed.DiscoverListener;

final class RestartClickListener implements View.OnClickListener {
  final DiscoverListener listener;

  RestartClickListener(DiscoverListener listener) {
    this.listener = listener;
  }

  @Override
  public final void onClick(View view) {
    DiscoverListener discoverListener = this.listener;
    if (discoverListener != null)
      discoverListener.onRestartClick();
  }
}
