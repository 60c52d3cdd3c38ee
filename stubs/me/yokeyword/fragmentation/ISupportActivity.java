// Stand-in for me.yokeyword.fragmentation (Fragmentation by YoKeyword), which is not served: the
// activity side of the library, as the project's activities implement it.
package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public interface ISupportActivity {
    SupportActivityDelegate getSupportDelegate();

    FragmentAnimator getFragmentAnimator();

    FragmentAnimator onCreateFragmentAnimator();

    void onBackPressedSupport();
}
