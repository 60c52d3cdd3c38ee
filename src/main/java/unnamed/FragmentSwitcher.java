/*
 * Wraps the session screen's fragment transactions in null and isAdded guards, always on one
 * container and committed with commitAllowingStateLoss. switchFragmentDirectional is the core: in
 * a single transaction it hides or removes the outgoing fragment and shows or adds the incoming
 * one. The other methods are one-step variants with the same guards.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Fragment transactions of the session screen, all in its content container
 * (R.id.wp_fragment_container).
 */
public final class FragmentSwitcher {
    private FragmentSwitcher() {
    }

    /**
     * Comes from the workout-process library's resources, so the host layout needs a view with
     * this id for add to work.
     */
    public static int containerId() {
        return com.cylalor.workoutprocesslib.R.id.wp_fragment_container;
    }

    public static void add(FragmentManager fm, Fragment fragment, boolean addToBackStack) {
        // A fragment already added is skipped, because adding it again would throw.
        if (fm == null || fragment == null || fragment.isAdded()) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction().add(containerId(), fragment);
        if (addToBackStack) {
            ft.addToBackStack(null);
        }
        // commitAllowingStateLoss lets this run after onSaveInstanceState; the change can then be
        // lost when state is restored.
        ft.commitAllowingStateLoss();
    }

    public static void switchFragment(FragmentManager fm, Fragment from, Fragment to, boolean removeFrom) {
        switchFragmentDirectional(fm, from, to, removeFrom, false);
    }

    /**
     * Puts to in place of from; reverse only marks a backward move (the same switch).
     */
    public static void switchFragmentDirectional(FragmentManager fm, Fragment from, Fragment to, boolean removeFrom, boolean reverse) {
        if (fm == null || to == null) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        // from is left alone when it is the same as to or not added, so switching to the current
        // page just shows it.
        if (from != null && from != to && from.isAdded()) {
            if (removeFrom) {
                ft.remove(from);
            } else {
                ft.hide(from);
            }
        }
        // An added but hidden fragment is shown again with its state kept; only a new fragment is
        // added to the container.
        if (to.isAdded()) {
            ft.show(to);
        } else {
            ft.add(containerId(), to);
        }
        ft.commitAllowingStateLoss();
    }

    public static void hide(FragmentManager fm, Fragment fragment) {
        if (fm != null && fragment != null && fragment.isAdded()) {
            fm.beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
    }

    public static void show(FragmentManager fm, Fragment fragment) {
        if (fm != null && fragment != null && fragment.isAdded()) {
            fm.beginTransaction().show(fragment).commitAllowingStateLoss();
        }
    }

    public static void remove(FragmentManager fm, Fragment fragment) {
        if (fm != null && fragment != null && fragment.isAdded()) {
            fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }
}
