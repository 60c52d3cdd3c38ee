package card;

/**
 * What a plan card shows, formatted once from a TrainingCard: the rate and its percent text, the
 * days-left text, the workout type that picks the icon, the plan name and the day the user is on
 * (-1 for a finished plan). The progress bar shows the rate as a whole percent.
 */
public class CardData {
    private final float rate;
    private final String percentText;
    private final String daysLeftText;
    private final int workoutType;
    private final String planName;
    private final int currentDay;

    public CardData(float rate, String percentText, String daysLeftText, int workoutType, String planName, int currentDay) {
        this.rate = rate;
        this.percentText = percentText;
        this.daysLeftText = daysLeftText;
        this.workoutType = workoutType;
        this.planName = planName;
        this.currentDay = currentDay;
    }

    public float getRate() {
        return rate;
    }

    public String getPercentText() {
        return percentText;
    }

    public String getDaysLeftText() {
        return daysLeftText;
    }

    public int getWorkoutType() {
        return workoutType;
    }

    public String getPlanName() {
        return planName;
    }

    /** The card's title is the plan name. */
    public String getTitle() {
        return planName;
    }

    public int getCurrentDay() {
        return currentDay;
    }

    /** The rate as a whole percent, for a progress bar of max 100. */
    public int getProgress() {
        return (int) rate;
    }
}
