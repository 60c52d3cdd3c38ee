package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** One group of the search page: a title (string resource) and its items, in order. */
public class ConfigGroup {

    private final int titleResId;
    private final List<SearchItemConfig> items;

    public ConfigGroup(int titleResId, SearchItemConfig[] items) {
        this.titleResId = titleResId;
        this.items = items == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(items));
    }

    public int getTitleResId() {
        return titleResId;
    }

    public List<SearchItemConfig> getItems() {
        return items;
    }

    /** The items (the same list as getItems), as the explore data loader reads them. */
    public List<SearchItemConfig> getContentList() {
        return items;
    }
}
