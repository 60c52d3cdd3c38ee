package unnamed;

/**
 * CountdownController for the action page's voice (start, half time, counts, last seconds).
 */
public class DefaultCountdownController extends CountdownController {

    public DefaultCountdownController(WorkoutManager sharedData) {
        super(sharedData);
    }
}
