package unnamed;

/**
 * One tick of the workout session's clock, posted once a second on the main thread while the
 * session screen is in front and not paused. count is the number of ticks since the clock started.
 */
public class TimerEvent {
    public final int count;

    public TimerEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
