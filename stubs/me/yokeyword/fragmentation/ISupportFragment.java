// Stand-in for me.yokeyword.fragmentation (Fragmentation by YoKeyword), which is not served: the
// fragment side of the library.
package me.yokeyword.fragmentation;

public interface ISupportFragment {
    /** Launch modes of start(fragment, mode), as in the library. */
    int STANDARD = 0;
    int SINGLETOP = 1;
    int SINGLETASK = 2;

    /** Returns true when the fragment consumed the back press. */
    boolean onBackPressedSupport();

    void onSupportVisible();

    void onSupportInvisible();

    boolean isSupportVisible();
}
