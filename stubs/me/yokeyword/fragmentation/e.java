// Stand-in for Fragmentation's (me.yokeyword.fragmentation, not served) minified name "e": the
// short name under which the minified build reaches SupportFragment; it is that class.
package me.yokeyword.fragmentation;

public abstract class e extends SupportFragment {
}
