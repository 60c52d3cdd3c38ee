package model;

/**
 * One day's entry in the guide's plan preview: the label shown, whether the source text held
 * more than that label, and the entry's key under the preview's path prefix.
 */
public final class GuidePreviewItem {

    private final String label;
    private final boolean hasMore;
    private final String path;

    public GuidePreviewItem(String label, boolean hasMore, String path) {
        this.label = label;
        this.hasMore = hasMore;
        this.path = path;
    }

    public String getLabel() {
        return label;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    public String getPath() {
        return path;
    }
}
