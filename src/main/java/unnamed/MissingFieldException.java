package unnamed;

/**
 * Thrown when a message is missing required fields.
 */
public class MissingFieldException extends RuntimeException {

  public MissingFieldException(LiteMessage message) {
    // The lite runtime cannot name the missing fields, so the text stays generic.
    super("Message was missing required fields.  (Lite runtime could not determine which fields were "
        + "missing).");
  }

  /**
   * Converts the exception to an InvalidMessageException with the same message.
   */
  public InvalidMessageException toErrorInfo() {
    return new InvalidMessageException(getMessage());
  }
}
