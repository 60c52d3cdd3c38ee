package androidx.core.login;

/**
 * A sign-in that failed inside the login flow (provider or Firebase step). LoginManager logs these
 * as login_error; other exceptions only reach the listener.
 */
public class LoginException extends Exception {

  public LoginException(String message) {
    super(message);
  }

  public LoginException(String message, Throwable cause) {
    super(message, cause);
  }
}
