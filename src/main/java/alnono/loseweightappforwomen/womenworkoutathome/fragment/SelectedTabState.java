/*
 * Keeps one tag string in a shared static field, starting empty, read and replaced through static
 * accessors.
 */
package alnono.loseweightappforwomen.womenworkoutathome.fragment;

public final class SelectedTabState {
    private static String currentTag = "";

    public static final String getCurrentTag() {
        return currentTag;
    }

    public static final void setCurrentTag(String tag) {
        currentTag = tag;
    }
}
