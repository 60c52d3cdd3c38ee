package alnono.loseweightappforwomen.womenworkoutathome.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.SearchView;

/**
 * A search bar that only shows the query and hint: its text field never takes a touch. A tap goes
 * to this view's own click listener when it has one (the screens open the search page there), or
 * else on to the parent's.
 */
public class NoTouchSearchView extends SearchView {

    public NoTouchSearchView(Context context) {
        super(context);
    }

    public NoTouchSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoTouchSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (hasOnClickListeners()) {
            return super.onTouchEvent(event);
        }
        return false;
    }

    /** SearchView spells its getter isIconfiedByDefault; this is the same value under its usual name. */
    public boolean isIconifiedByDefault() {
        return isIconfiedByDefault();
    }
}
