// Stand-in for me.yokeyword.fragmentation (Fragmentation by YoKeyword), which is not served:
// "e" is the short name under which the minified build reaches SupportFragment; it is that class.
package me.yokeyword.fragmentation;

public abstract class e extends SupportFragment {
}
