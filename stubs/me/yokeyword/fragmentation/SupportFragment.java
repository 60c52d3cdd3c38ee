// Stand-in for Fragmentation's (me.yokeyword.fragmentation, not served) SupportFragment: a Fragment
// that knows when it becomes visible to the user (resumed and not hidden), loads/shows/hides child
// fragments and starts fragments on its activity's back stack.
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Fragment that counts as visible while resumed and not hidden, calls onLazyInitView once on first
 * becoming visible, then onSupportVisible and onSupportInvisible on each change, and runs child
 * and sibling transactions through SupportHelper.
 */
public class SupportFragment extends Fragment implements ISupportFragment {
    protected FragmentActivity _mActivity;
    private boolean supportVisible;
    private boolean lazyInitDone;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentActivity) {
            _mActivity = (FragmentActivity) context;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            dispatchVisible(!hidden);
        }
    }

    /**
     * Unlike Fragmentation, parent visibility is not checked and changes are not passed to child
     * fragments.
     */
    private void dispatchVisible(boolean visible) {
        if (visible == supportVisible) {
            return;
        }
        supportVisible = visible;
        if (visible) {
            if (!lazyInitDone) {
                lazyInitDone = true;
                // Always null here; Fragmentation passes the saved state.
                onLazyInitView(null);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
    }

    public void onLazyInitView(Bundle savedInstanceState) {}

    @Override
    public void onSupportVisible() {}

    @Override
    public void onSupportInvisible() {}

    @Override
    public final boolean isSupportVisible() {
        return supportVisible;
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        SupportHelper.loadRoot(getChildFragmentManager(), containerId, toFragment);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        SupportHelper.loadMultipleRoot(getChildFragmentManager(), containerId, showPosition, toFragments);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        SupportHelper.showHide(getChildFragmentManager(), showFragment, hideFragment);
    }

    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return SupportHelper.findFragment(getChildFragmentManager(), fragmentClass);
    }

    /** Adds the fragment over this one in the same container, on the back stack; this one is hidden (onSupportInvisible) until it is popped. */
    public void start(ISupportFragment toFragment) {
        View view = getView();
        Object parent = view != null ? view.getParent() : null;
        int containerId = parent instanceof View ? ((View) parent).getId() : getId();
        SupportHelper.start(getParentFragmentManager(), containerId, toFragment, this);
    }

    public void pop() {
        getParentFragmentManager().popBackStack();
    }

    public void hideSoftInput() {
        Activity activity = getActivity();
        View view = getView();
        if (activity != null && view != null) {
            android.view.inputmethod.InputMethodManager manager = (android.view.inputmethod.InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Replaces this fragment in its container with toFragment, on the back stack when addToBackStack. */
    public void replaceFragment(ISupportFragment toFragment, boolean addToBackStack) {
        View view = getView();
        Object parent = view != null ? view.getParent() : null;
        int containerId = parent instanceof View ? ((View) parent).getId() : getId();
        SupportHelper.replace(getParentFragmentManager(), containerId, toFragment, addToBackStack);
    }
}
