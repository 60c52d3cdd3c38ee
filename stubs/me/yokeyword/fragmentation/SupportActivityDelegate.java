// Stand-in for me.yokeyword.fragmentation (Fragmentation by YoKeyword), which is not served: what
// an ISupportActivity forwards its callbacks to. Back presses go to the active fragment first,
// then to the activity's onBackPressedSupport, which pops the back stack or finishes.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.view.MotionEvent;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivityDelegate {
    private final ISupportActivity support;
    private final FragmentActivity activity;
    private FragmentAnimator fragmentAnimator;

    public SupportActivityDelegate(ISupportActivity support) {
        if (!(support instanceof FragmentActivity)) {
            throw new RuntimeException("Must extend FragmentActivity/AppCompatActivity");
        }
        this.support = support;
        this.activity = (FragmentActivity) support;
    }

    public void onCreate(Bundle savedInstanceState) {
        fragmentAnimator = support.onCreateFragmentAnimator();
    }

    public void onPostCreate(Bundle savedInstanceState) {
    }

    public void onDestroy() {
    }

    /** Touches are never swallowed: transitions here run without a touch lock. */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    public FragmentAnimator getFragmentAnimator() {
        if (fragmentAnimator == null) {
            fragmentAnimator = support.onCreateFragmentAnimator();
        }
        return fragmentAnimator.copy();
    }

    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        this.fragmentAnimator = fragmentAnimator;
    }

    public FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator();
    }

    private FragmentManager getSupportFragmentManager() {
        return activity.getSupportFragmentManager();
    }

    public void onBackPressed() {
        Fragment active = SupportTransactions.getActiveFragment(getSupportFragmentManager(), null);
        if (SupportTransactions.dispatchBackPressed(active)) {
            return;
        }
        support.onBackPressedSupport();
    }

    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            ActivityCompat.finishAfterTransition(activity);
        }
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack,
                                 boolean allowAnimation) {
        SupportTransactions.loadRoot(getSupportFragmentManager(), containerId, toFragment, addToBackStack,
                allowAnimation);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        SupportTransactions.loadMultipleRoot(getSupportFragmentManager(), containerId, showPosition, toFragments);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        SupportTransactions.showHide(getSupportFragmentManager(), showFragment, hideFragment);
    }

    public void start(ISupportFragment toFragment, int launchMode) {
        SupportTransactions.start(getSupportFragmentManager(), null, toFragment, launchMode);
    }

    public void replaceFragment(ISupportFragment toFragment, boolean addToBackStack) {
        SupportTransactions.replace(getSupportFragmentManager(), null, toFragment, addToBackStack);
    }

    public void pop() {
        SupportTransactions.pop(getSupportFragmentManager());
    }
}
