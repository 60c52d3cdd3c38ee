package exercisedata;

import java.io.Serializable;

/**
 * One frame of an exercise's animation: the frame's image index and how long it shows (ms).
 */
public class ExerciseFrame implements Serializable {
    public int index;
    public int duration;
}
