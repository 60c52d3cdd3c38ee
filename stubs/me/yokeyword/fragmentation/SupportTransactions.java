// Stand-in for me.yokeyword.fragmentation (Fragmentation by YoKeyword), which is not served: the
// transactions the library runs, written over real AndroidX FragmentManager transactions. Each
// fragment is added under its class name as tag, as the library does.
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

final class SupportTransactions {
    private SupportTransactions() {
    }

    static Fragment asFragment(ISupportFragment fragment) {
        return (Fragment) fragment;
    }

    static String tagOf(Fragment fragment) {
        return fragment.getClass().getName();
    }

    static void loadRoot(FragmentManager fm, int containerId, ISupportFragment root,
                         boolean addToBackStack, boolean allowAnimation) {
        Fragment fragment = asFragment(root);
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(containerId, fragment, tagOf(fragment));
        if (addToBackStack) {
            ft.addToBackStack(tagOf(fragment));
        }
        ft.commitAllowingStateLoss();
    }

    static void loadMultipleRoot(FragmentManager fm, int containerId, int showPosition,
                                 ISupportFragment... fragments) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment fragment = asFragment(fragments[i]);
            ft.add(containerId, fragment, tagOf(fragment));
            if (i != showPosition) {
                ft.hide(fragment);
            }
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Shows one fragment and hides the other; with no fragment to hide, every other fragment of
     * the same manager is hidden.
     */
    static void showHide(FragmentManager fm, ISupportFragment show, ISupportFragment hide) {
        if (show == hide) {
            return;
        }
        Fragment showFragment = asFragment(show);
        FragmentTransaction ft = fm.beginTransaction().show(showFragment);
        if (hide == null) {
            for (Fragment fragment : fm.getFragments()) {
                if (fragment != null && fragment != showFragment) {
                    ft.hide(fragment);
                }
            }
        } else {
            ft.hide(asFragment(hide));
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Adds the new fragment to the container of the one on top (or of the given one), hides that
     * one, and records the step on the back stack so that pop() returns to it.
     */
    static void start(FragmentManager fm, Fragment from, ISupportFragment to, int launchMode) {
        Fragment toFragment = asFragment(to);
        if (from == null) {
            from = getTopFragment(fm);
        }
        if (launchMode == ISupportFragment.SINGLETOP && from != null
                && from.getClass() == toFragment.getClass()) {
            return;
        }
        if (launchMode == ISupportFragment.SINGLETASK) {
            Fragment existing = findFragment(fm, toFragment.getClass());
            if (existing != null) {
                fm.popBackStack(tagOf(existing), 0);
                return;
            }
        }
        int containerId = from != null ? from.getId() : 0;
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(containerId, toFragment, tagOf(toFragment));
        if (from != null) {
            ft.hide(from);
        }
        ft.addToBackStack(tagOf(toFragment));
        ft.commitAllowingStateLoss();
    }

    /** Replaces what the container of the given fragment (or the top one) holds. */
    static void replace(FragmentManager fm, Fragment from, ISupportFragment to, boolean addToBackStack) {
        Fragment toFragment = asFragment(to);
        if (from == null) {
            from = getTopFragment(fm);
        }
        int containerId = from != null ? from.getId() : 0;
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(containerId, toFragment, tagOf(toFragment));
        if (addToBackStack) {
            ft.addToBackStack(tagOf(toFragment));
        }
        ft.commitAllowingStateLoss();
    }

    static void pop(FragmentManager fm) {
        if (fm.getBackStackEntryCount() > 0 && !fm.isStateSaved()) {
            fm.popBackStack();
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T findFragment(FragmentManager fm, Class<T> fragmentClass) {
        if (fm == null) {
            return null;
        }
        Fragment byTag = fm.findFragmentByTag(fragmentClass.getName());
        if (byTag != null && fragmentClass.isInstance(byTag)) {
            return (T) byTag;
        }
        for (Fragment fragment : fm.getFragments()) {
            if (fragmentClass.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        return null;
    }

    /** The last added fragment of the manager that is a support fragment. */
    static Fragment getTopFragment(FragmentManager fm) {
        if (fm == null) {
            return null;
        }
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment) {
                return fragment;
            }
        }
        return null;
    }

    /** The visible fragment that is deepest down: it gets back presses first. */
    static Fragment getActiveFragment(FragmentManager fm, Fragment parent) {
        if (fm == null) {
            return parent;
        }
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment && fragment.isResumed() && !fragment.isHidden()
                    && fragment.getUserVisibleHint()) {
                return getActiveFragment(fragment.getChildFragmentManager(), fragment);
            }
        }
        return parent;
    }

    /** Offers the back press to the active fragment and then to each of its parents. */
    static boolean dispatchBackPressed(Fragment active) {
        while (active != null) {
            if (active instanceof ISupportFragment && ((ISupportFragment) active).onBackPressedSupport()) {
                return true;
            }
            active = active.getParentFragment();
        }
        return false;
    }
}
