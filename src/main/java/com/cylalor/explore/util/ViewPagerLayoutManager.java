/*
 * Pairs this LinearLayoutManager with the nested PageSnapHelper, which chooses a target view and
 * the offsets to it, and reports page events to an optional PageChangeListener. The constructor
 * creates the helper, and H0 binds it and registers a child listener. x1 and z1 record the latest
 * scroll delta, and its sign becomes onPageRelease's isNext flag. When f1 gets state 0, it reports
 * the helper's chosen position through onPageSelected.
 */
package com.cylalor.explore.util;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 通过androidx.recyclerview的SnapHelper实现的ViewPagerLayoutManager
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    /**
     * Created in the constructor, so it is already set before H0 or f1 use it.
     */
    private PageSnapHelper snapHelper;
    /**
     * Only its sign is read, with 0 or more meaning forward; it starts at 0, so a callback before
     * any scroll reports isNext true.
     */
    private int lastScrollDelta;

    public ViewPagerLayoutManager(final Context context, final int orientation, final boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        initSnapHelper();
    }

    private void initSnapHelper() {
        snapHelper = new PageSnapHelper();
    }

    /**
     * super.H0 runs first; then snapHelper is bound to the same RecyclerView through b and the
     * child listener is added through k, so child callbacks start only after H0.
     */
    @Override
    public void onAttachedToWindow(final RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);
        snapHelper.attachToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        recyclerView.addOnChildAttachStateChangeListener(onChildAttachListener);
    }

    @Override
    public void onDetachedFromWindow(final RecyclerView view, final RecyclerView.Recycler recycler) {
        view.removeOnChildAttachStateChangeListener(onChildAttachListener);
        snapHelper.attachToRecyclerView(null);
        super.onDetachedFromWindow(view, recycler);
    }

    private RecyclerView recyclerView;
    private RecyclerView.OnChildAttachStateChangeListener onChildAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        // isNext comes from the sign of lastScrollDelta: after z1 with dy = -15 it is false, and
        // after dy = 0 or 20 it is true.
        @Override
        public void onChildViewDetachedFromWindow(View view) {
            if (lastScrollDelta >= 0) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageRelease(true, getPosition(view));
                }
            } else {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageRelease(false, getPosition(view));
                }
            }
        }

        // Fires only when K() returns exactly 1; at 0, or at 2 and above, nothing is sent.
        @Override
        public void onChildViewAttachedToWindow(View view) {
            if (pageChangeListener != null && getChildCount() == 1) {
                pageChangeListener.onInitComplete();
            }
        }
    };

    private PageChangeListener pageChangeListener;

    public void setOnPageChangeListener(final PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    @Override
    public void onLayoutChildren(final RecyclerView.Recycler recycler, final RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);

    }

    /**
     * Only state 0 reaches the listener; exceptions from the lookup or from the listener are
     * caught and printed and never leave f1.
     */
    @Override
    public void onScrollStateChanged(int state) {
        try {
            switch (state) {
                case 1:// 拖动中
                    View view = snapHelper.findSnapView(this);
                    if (view == null) {
                        break;
                    }
                    getPosition(view);
                    break;
                case 2:// 惯性滑动中
                    View view2 = snapHelper.findSnapView(this);
                    if (view2 == null) {
                        break;
                    }
                    getPosition(view2);
                    break;
                case 0:// 回滚动画完毕 ,滚动完成并静止，处理业务逻辑
                    // A null view, which findCenterView returns once b2() reaches Z() - 1, is
                    // reported as the last position: with Z() at 10 this calls onPageSelected(9,
                    // true).
                    View view1 = snapHelper.findSnapView(this);
                    if (view1 == null) {
                        if (pageChangeListener != null) {
                            pageChangeListener.onPageSelected(getItemCount() - 1, true);
                        }
                        break;
                    }
                    // isBottom is true only when the position equals Z() - 1.
                    int position1 = getPosition(view1);
                    if (pageChangeListener != null) {
                        pageChangeListener.onPageSelected(position1, position1 == getItemCount() - 1);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records dx here, and dy in z1 below, before delegating; the super result is returned
     * unchanged.
     */
    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        lastScrollDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        lastScrollDelta = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    public interface PageChangeListener {
        void onPageRelease(boolean isNext, int position);

        void onPageSelected(int position, boolean isBottom);

        void onInitComplete();
    }

    /**
     * ViewPagerLayoutManager的PageSnapHelper
     */
    public class PageSnapHelper extends androidx.recyclerview.widget.LinearSnapHelper {
        /**
         * Each helper is made lazily on first request and then reused, even if a later call passes
         * another layout manager.
         */
        private androidx.recyclerview.widget.OrientationHelper horizontalHelper;
        private androidx.recyclerview.widget.OrientationHelper verticalHelper;

        /**
         * Returns null when a2() is -1 or b2() equals Z() - 1. Otherwise it keeps the view at a2()
         * if helper.d of it is positive and at least half of helper.e, and else takes a2() + 1:
         * with e = 500, d = 300 stays (300 >= 250) and d = 200 moves on. Exceptions fall back to
         * super.h.
         */
        private View findCenterView(RecyclerView.LayoutManager layoutManager, androidx.recyclerview.widget.OrientationHelper helper) {
            try {
                if (layoutManager instanceof LinearLayoutManager) {
                    int first = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    boolean end = (((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition()) == (layoutManager.getItemCount() - 1);
                    if (first == -1 || end) {
                        return null;
                    }
                    View child = layoutManager.findViewByPosition(first);
                    if (helper.getDecoratedEnd(child) >= helper.getDecoratedMeasurement(child) / 2 && helper.getDecoratedEnd(child) > 0) {
                        return child;
                    } else {
                        if (((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition() == (layoutManager.getItemCount() - 1)) {
                            return null;
                        } else {
                            return layoutManager.findViewByPosition(first + 1);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return super.findSnapView(layoutManager);
        }

        private androidx.recyclerview.widget.OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
            if (horizontalHelper == null) {
                horizontalHelper = androidx.recyclerview.widget.OrientationHelper.createHorizontalHelper(layoutManager);
            }
            return horizontalHelper;
        }

        private androidx.recyclerview.widget.OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
            if (verticalHelper == null) {
                verticalHelper = androidx.recyclerview.widget.OrientationHelper.createVerticalHelper(layoutManager);
            }
            return verticalHelper;
        }

        /**
         * helper.g of the view minus helper.m: g = 120 and m = 40 give 80.
         */
        private int distanceToCenter(View targetView, androidx.recyclerview.widget.OrientationHelper helper) {
            return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
        }

        /**
         * Slot 0 is set only when l() is true and slot 1 only when m() is true; slots left unset,
         * including those skipped by an exception, stay 0.
         */
        @Override
        public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
            int[] out = new int[2];
            try {
                if (layoutManager.canScrollHorizontally()) {
                    out[0] = distanceToCenter(targetView, getHorizontalHelper(layoutManager));
                } else {
                    out[0] = 0;
                }
                if (layoutManager.canScrollVertically()) {
                    out[1] = distanceToCenter(targetView, getVerticalHelper(layoutManager));
                } else {
                    out[1] = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return out;
        }

        /**
         * l() selects the horizontal helper, and otherwise the vertical one is used; other layout
         * manager types go to super.h.
         */
        @Override
        public View findSnapView(RecyclerView.LayoutManager layoutManager) {
            if (layoutManager instanceof LinearLayoutManager) {
                if (layoutManager.canScrollHorizontally()) {
                    return findCenterView(layoutManager, getHorizontalHelper(layoutManager));
                } else {
                    return findCenterView(layoutManager, getVerticalHelper(layoutManager));
                }
            } else {
                return super.findSnapView(layoutManager);
            }
        }
    }
}
