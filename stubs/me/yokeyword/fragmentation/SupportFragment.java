// Stand-in for me.yokeyword.fragmentation (Fragmentation by YoKeyword), which is not served: the
// base fragment, over real AndroidX fragment transactions. onSupportVisible/onSupportInvisible
// follow what the user sees: resumed, not hidden, and the parent support fragment visible.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class SupportFragment extends Fragment implements ISupportFragment {
    /** The host activity, set in onAttach. */
    protected SupportActivity _mActivity;
    private boolean supportVisible;
    private boolean lazyInitDone;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SupportActivity) {
            _mActivity = (SupportActivity) context;
        } else {
            throw new RuntimeException(context.getClass().getSimpleName() + " must extend SupportActivity");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!supportVisible && !isHidden() && isParentVisible()) {
            dispatchSupportVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (supportVisible) {
            dispatchSupportVisible(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            boolean visible = !hidden && isParentVisible();
            if (visible != supportVisible) {
                dispatchSupportVisible(visible);
            }
        }
    }

    private boolean isParentVisible() {
        Fragment parent = getParentFragment();
        return !(parent instanceof SupportFragment) || ((SupportFragment) parent).isSupportVisible();
    }

    private void dispatchSupportVisible(boolean visible) {
        supportVisible = visible;
        if (visible) {
            if (!lazyInitDone) {
                lazyInitDone = true;
                onLazyInitView(null);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment && child.isResumed() && !child.isHidden()) {
                    SupportFragment supportChild = (SupportFragment) child;
                    if (supportChild.supportVisible != visible) {
                        supportChild.dispatchSupportVisible(visible);
                    }
                }
            }
        }
    }

    /** Called the first time the fragment becomes visible. */
    public void onLazyInitView(Bundle savedInstanceState) {
    }

    @Override
    public void onSupportVisible() {
    }

    @Override
    public void onSupportInvisible() {
    }

    @Override
    public final boolean isSupportVisible() {
        return supportVisible;
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        SupportTransactions.loadRoot(getChildFragmentManager(), containerId, toFragment, false, false);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        SupportTransactions.loadMultipleRoot(getChildFragmentManager(), containerId, showPosition, toFragments);
    }

    /** Shows one child fragment and hides the other. */
    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        SupportTransactions.showHide(getChildFragmentManager(), showFragment, hideFragment);
    }

    public void showHideFragment(ISupportFragment showFragment) {
        SupportTransactions.showHide(getChildFragmentManager(), showFragment, null);
    }

    /** Opens the fragment in this one's container, on top of it; pop() comes back. */
    public void start(ISupportFragment toFragment) {
        start(toFragment, STANDARD);
    }

    public void start(ISupportFragment toFragment, int launchMode) {
        SupportTransactions.start(getParentFragmentManager(), this, toFragment, launchMode);
    }

    public void replaceFragment(ISupportFragment toFragment, boolean addToBackStack) {
        SupportTransactions.replace(getParentFragmentManager(), this, toFragment, addToBackStack);
    }

    public void pop() {
        SupportTransactions.pop(getParentFragmentManager());
    }

    public void popChild() {
        SupportTransactions.pop(getChildFragmentManager());
    }

    /** Finds a fragment of the manager this one is in. */
    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        FragmentManager fm = isAdded() ? getParentFragmentManager() : null;
        return SupportTransactions.findFragment(fm, fragmentClass);
    }

    /** Finds a child fragment of this one. */
    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        FragmentManager fm = isAdded() ? getChildFragmentManager() : null;
        return SupportTransactions.findFragment(fm, fragmentClass);
    }

    public ISupportFragment getTopFragment() {
        return (ISupportFragment) SupportTransactions.getTopFragment(getParentFragmentManager());
    }

    public ISupportFragment getTopChildFragment() {
        return (ISupportFragment) SupportTransactions.getTopFragment(getChildFragmentManager());
    }
}
