/*
 * Receives one text message per onMessage call.
 */
package unnamed;

public interface MessageCallback {
    public void onMessage(String message);
}
