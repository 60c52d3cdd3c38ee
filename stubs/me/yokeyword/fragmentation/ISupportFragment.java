// Stand-in for Fragmentation's (me.yokeyword.fragmentation, not served) ISupportFragment.
package me.yokeyword.fragmentation;

public interface ISupportFragment {
    void onSupportVisible();

    void onSupportInvisible();

    boolean isSupportVisible();

    /** True when the fragment handled the back press itself. */
    boolean onBackPressedSupport();
}
