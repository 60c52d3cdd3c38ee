package unnamed;

/**
 * CountdownController for the ready countdown's voice (first second says the exercise, then 3-2-1).
 */
public class DefaultReadyController extends CountdownController {

    public DefaultReadyController(WorkoutManager sharedData) {
        super(sharedData);
    }
}
