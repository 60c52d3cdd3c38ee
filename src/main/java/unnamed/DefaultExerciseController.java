package unnamed;

/**
 * CountdownController for the action page's voice with the exercise's coach tip said after its start.
 */
public class DefaultExerciseController extends CountdownController {

    public DefaultExerciseController(WorkoutManager sharedData) {
        super(sharedData);
    }
}
