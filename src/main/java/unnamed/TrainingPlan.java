package unnamed;

import java.io.Serializable;

/**
 * The custom plan a plan page shows: its id in the plan store as text ("-3"; a generated random
 * plan "tmp_10000"), its title and the name it is saved under (empty until saved).
 */
public class TrainingPlan implements Serializable {
    public String planId;
    public String title;
    public String name;
}
