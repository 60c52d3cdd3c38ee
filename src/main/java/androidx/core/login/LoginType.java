/*
 * The two sign-in platforms LoginManager can build a presenter for.
 */
package androidx.core.login;

public enum LoginType {

  GOOGLE,

  FACEBOOK;

  private LoginType() {
  }
}
