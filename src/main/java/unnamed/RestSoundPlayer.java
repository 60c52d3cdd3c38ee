package unnamed;

/**
 * CountdownController for the rest page's voice (rest, the next exercise, 3-2-1).
 */
public class RestSoundPlayer extends CountdownController {

    public RestSoundPlayer(WorkoutManager sharedData) {
        super(sharedData);
    }
}
