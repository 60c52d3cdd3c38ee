/*
 * Immutable outcome of a sync step, a numeric code plus a message, normally built through Factory
 * or its static shortcuts.
 */
package androidx.core.userdata.sync;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SyncWorkResult {

  /**
   * 1 means success and 2 means failure, as set by Factory.
   */
  private final int code;

  private final String message;

  public static final Factory Factory = new Factory(null);

  public final int getCode() {
    return code;
  }

  public final String getMessage() {
    return message;
  }

  private SyncWorkResult(int code, String message) {
    this.code = code;
    this.message = message;
  }

  // Bit 2 of the mask means the message was left out and defaults to "".
  SyncWorkResult(int code, String message, int mask, DefaultConstructorMarker marker) {
    this(code, (mask & 2) != 0 ? "" : message);
  }

  public SyncWorkResult(int code, String message, DefaultConstructorMarker marker) {
    this(code, message);
  }

  /** Same as Factory.failure, for Kotlin callers. */
  public static SyncWorkResult failure(String message) {
    return Factory.failure(message);
  }

  /** Same as Factory.success, for Kotlin callers. */
  public static SyncWorkResult success() {
    return Factory.success();
  }

  public static final class Factory {

    public final SyncWorkResult failure(String message) {
      // The message is kept as given, so a null exception message stays null.
      return new SyncWorkResult(2, message, null);
    }

    public final SyncWorkResult success() {
      // Mask 2 selects the default message, so success carries code 1 and an empty message.
      return new SyncWorkResult(1, null, 2, null);
    }

    private Factory() {
    }

    public Factory(DefaultConstructorMarker marker) {
      this();
    }
  }

}
