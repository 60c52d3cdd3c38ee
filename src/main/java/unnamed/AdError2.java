package unnamed;

/**
 * Why an adapter could not give an ad; the message names the adapter and the cause.
 */
public class AdError2 {
    private final String message;

    public AdError2(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return message;
    }
}
