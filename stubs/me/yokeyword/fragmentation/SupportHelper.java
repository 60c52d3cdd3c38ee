// Stand-in for Fragmentation's (me.yokeyword.fragmentation, not served) fragment transaction helper.
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * Builds and commits the fragment transactions of the activity and fragment classes, tagging each
 * fragment with its class name.
 */
public final class SupportHelper {
    private SupportHelper() {}

    static String tagOf(ISupportFragment fragment) {
        return fragment.getClass().getName();
    }

    static void loadRoot(FragmentManager manager, int containerId, ISupportFragment fragment) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(containerId, (Fragment) fragment, tagOf(fragment));
        SupportActivityDelegate.commit(transaction);
    }

    static void loadMultipleRoot(FragmentManager manager, int containerId, int showPosition, ISupportFragment... fragments) {
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment fragment = (Fragment) fragments[i];
            transaction.add(containerId, fragment, tagOf(fragments[i]));
            if (i != showPosition) {
                transaction.hide(fragment);
            }
        }
        SupportActivityDelegate.commit(transaction);
    }

    static void showHide(FragmentManager manager, ISupportFragment show, ISupportFragment hide) {
        if (show == hide) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction().show((Fragment) show);
        // A null hide hides nothing in this stub, while Fragmentation then hides every other
        // active fragment.
        if (hide != null) {
            transaction.hide((Fragment) hide);
        }
        SupportActivityDelegate.commit(transaction);
    }

    /** Adds fragment on the back stack and hides from (when given), as Fragmentation's start does: from is invisible until fragment is popped. */
    static void start(FragmentManager manager, int containerId, ISupportFragment fragment, Fragment from) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(containerId, (Fragment) fragment, tagOf(fragment));
        if (from != null) {
            transaction.hide(from);
        }
        transaction.addToBackStack(tagOf(fragment));
        SupportActivityDelegate.commit(transaction);
    }

    @SuppressWarnings("unchecked")
    static <T extends ISupportFragment> T findFragment(FragmentManager manager, Class<T> fragmentClass) {
        // Matches subclasses too, in adding order, where Fragmentation looks the fragment up by
        // its class-name tag.
        for (Fragment fragment : manager.getFragments()) {
            if (fragmentClass.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        return null;
    }

    /** The last added fragment that is shown, looking into its children first. */
    static Fragment getActiveFragment(FragmentManager manager) {
        List<Fragment> fragments = manager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment.isAdded() && !fragment.isHidden()) {
                Fragment child = getActiveFragment(fragment.getChildFragmentManager());
                return child != null ? child : fragment;
            }
        }
        return null;
    }

    static void loadRoot(FragmentManager manager, int containerId, ISupportFragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(containerId, (Fragment) fragment, tagOf(fragment));
        if (addToBackStack) {
            transaction.addToBackStack(tagOf(fragment));
        }
        SupportActivityDelegate.commit(transaction);
    }

    static void replace(FragmentManager manager, int containerId, ISupportFragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(containerId, (Fragment) fragment, tagOf(fragment));
        if (addToBackStack) {
            transaction.addToBackStack(tagOf(fragment));
        }
        SupportActivityDelegate.commit(transaction);
    }
}
