package unnamed;

/**
 * A purchase that could not be made; the message says why.
 */
public class PurchaseException extends Exception {
    public PurchaseException(String message) {
        super(message);
    }
}
