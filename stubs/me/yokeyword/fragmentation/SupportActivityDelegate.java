// Stand-in for Fragmentation's (me.yokeyword.fragmentation, not served) SupportActivityDelegate: loads
// root fragments into a container, shows/hides them, starts/pops fragments on the back stack and
// routes back presses to the visible fragment first.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.view.MotionEvent;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Does the fragment work for an ISupportActivity that must also be a FragmentActivity, through
 * that activity's support fragment manager and SupportHelper; back presses go to the active
 * fragment first, then to onBackPressedSupport, which pops or finishes.
 */
public class SupportActivityDelegate {
    private final ISupportActivity support;
    private final FragmentActivity activity;
    private FragmentAnimator fragmentAnimator;

    public SupportActivityDelegate(ISupportActivity support) {
        if (!(support instanceof FragmentActivity)) {
            throw new IllegalArgumentException("Must extend FragmentActivity/AppCompatActivity");
        }
        this.support = support;
        this.activity = (FragmentActivity) support;
    }

    public void onCreate(Bundle savedInstanceState) {
        fragmentAnimator = support.onCreateFragmentAnimator();
    }

    public void onPostCreate(Bundle savedInstanceState) {}

    public void onDestroy() {}

    /** Touches are never swallowed here. */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    public FragmentAnimator getFragmentAnimator() {
        return fragmentAnimator != null ? fragmentAnimator.copy() : onCreateFragmentAnimator();
    }

    public void setFragmentAnimator(FragmentAnimator animator) {
        fragmentAnimator = animator;
    }

    public FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator();
    }

    FragmentManager getFragmentManager() {
        return activity.getSupportFragmentManager();
    }

    /** The visible fragment asked first; if it does not handle the press, the activity does. */
    public void onBackPressed() {
        Fragment top = SupportHelper.getActiveFragment(getFragmentManager());
        if (top instanceof ISupportFragment && ((ISupportFragment) top).onBackPressedSupport()) {
            return;
        }
        support.onBackPressedSupport();
    }

    /** Pops the back stack while it holds more than one entry, else closes the activity. */
    public void onBackPressedSupport() {
        if (getFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            ActivityCompat.finishAfterTransition(activity);
        }
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        SupportHelper.loadRoot(getFragmentManager(), containerId, toFragment);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... fragments) {
        SupportHelper.loadMultipleRoot(getFragmentManager(), containerId, showPosition, fragments);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        SupportHelper.showHide(getFragmentManager(), showFragment, hideFragment);
    }

    public void start(int containerId, ISupportFragment toFragment) {
        SupportHelper.start(getFragmentManager(), containerId, toFragment, null);
    }

    public void pop() {
        getFragmentManager().popBackStack();
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportHelper.findFragment(getFragmentManager(), fragmentClass);
    }

    public ISupportFragment getTopFragment() {
        List<Fragment> fragments = getFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof ISupportFragment) {
                return (ISupportFragment) fragments.get(i);
            }
        }
        return null;
    }

    static void commit(FragmentTransaction transaction) {
        transaction.commitAllowingStateLoss();
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack, boolean allowAnimation) {
        // allowAnimation is ignored in this stub, while Fragmentation uses it to decide whether
        // the root fragment plays its enter animation.
        SupportHelper.loadRoot(getFragmentManager(), containerId, toFragment, addToBackStack);
    }
}
