/*
 * A MyRecyclerView subclass that, when a touch arrives while its scroll state is 2, stops the
 * ongoing scroll before the parent decides on interception, so that touch halts the moving list.
 */
package com.cylalor.explore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import alnono.loseweightappforwomen.womenworkoutathome.views.MyRecyclerView;

public class ScrollRecyclerView extends MyRecyclerView {
   public ScrollRecyclerView(Context context) {
      super(context);
   }

   public ScrollRecyclerView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public ScrollRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   public boolean onInterceptTouchEvent(MotionEvent event) {
      if (this.getScrollState() == 2) {
         this.stopScroll();
      }

      return super.onInterceptTouchEvent(event);
   }
}
