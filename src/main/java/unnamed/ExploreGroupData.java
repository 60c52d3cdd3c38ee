package unnamed;

import java.util.List;

/** One group of the search page as shown: its title and the items whose data were found. */
public class ExploreGroupData {

    private final String title;
    private final List<SearchItemConfig> contentList;

    public ExploreGroupData(String title, List<SearchItemConfig> contentList) {
        this.title = title;
        this.contentList = contentList;
    }

    public String getTitle() {
        return title;
    }

    public List<SearchItemConfig> getContentList() {
        return contentList;
    }
}
