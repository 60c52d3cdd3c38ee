package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * The app's fragment helper: replaces the session page in place (removing the old one).
 */
public final class FragmentUtils {
    private FragmentUtils() {
    }

    public static void replaceFragment(FragmentManager fm, Fragment from, Fragment to, boolean removeFrom) {
        FragmentSwitcher.switchFragment(fm, from, to, removeFrom);
    }
}
