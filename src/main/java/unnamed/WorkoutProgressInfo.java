package unnamed;

/**
 * What a plan card shows of the plan the user is on: progress (0 to 100) and its text, the
 * days-left text, the plan level (1 to 4, which picks the icons), and the card's title, days done,
 * icon size (dp) and tag where a card gives them.
 */
public final class WorkoutProgressInfo {
    private final int progress;
    private final String progressText;
    private final String daysLeftText;
    private final int level;
    private final String title;
    private final int doneDays;
    private final int iconSize;
    private final String tag;

    public WorkoutProgressInfo(int progress, String progressText, String daysLeftText, int level,
                               String title, int doneDays, int iconSize, String tag) {
        this.progress = progress;
        this.progressText = progressText;
        this.daysLeftText = daysLeftText;
        this.level = level;
        this.title = title;
        this.doneDays = doneDays;
        this.iconSize = iconSize;
        this.tag = tag;
    }

    public int getProgress() {
        return progress;
    }

    public String getProgressText() {
        return progressText;
    }

    public String getDaysLeftText() {
        return daysLeftText;
    }

    public int getLevel() {
        return level;
    }

    public String getTitle() {
        return title;
    }

    public int getDoneDays() {
        return doneDays;
    }

    public int getIconSize() {
        return iconSize;
    }

    public String getTag() {
        return tag;
    }
}
