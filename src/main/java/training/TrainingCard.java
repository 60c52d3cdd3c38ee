package training;

/**
 * The figures a plan card shows for one workout plan: how much of it is done (rate, 0 to 100),
 * the days still to do, the plan's workout id and the day the user is on (-1 once every day is
 * done). reload() reads them again from the saved progress.
 */
public interface TrainingCard {
    float getRate();

    int getDaysLeft();

    int getWorkoutId();

    int getProgress();

    void reload();
}
