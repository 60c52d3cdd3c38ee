package androidx.core.userdata.sync;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Sync state of the signed-in user: 0 not synced yet, 1 syncing, 2 synced, 3 sync failed; time is
 * when that state was reached (ms).
 */
public final class SyncStatus {

  private int status;

  private long time;

  public SyncStatus(int status, long time) {
    this.status = status;
    this.time = time;
  }

  public SyncStatus(int status) {
    this(status, System.currentTimeMillis());
  }

  public SyncStatus() {
    this(0);
  }

  /** Kotlin-style defaults: bit 1 leaves status 0, bit 2 takes the current time. */
  public SyncStatus(int status, long time, int mask, DefaultConstructorMarker marker) {
    this((mask & 1) != 0 ? 0 : status, (mask & 2) != 0 ? System.currentTimeMillis() : time);
  }

  public final int getStatus() {
    return status;
  }

  public final void setStatus(int status) {
    this.status = status;
  }

  public final long getTime() {
    return time;
  }

  public final void setTime(long time) {
    this.time = time;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof SyncStatus)) {
      return false;
    }
    SyncStatus that = (SyncStatus) other;
    return status == that.status && time == that.time;
  }

  @Override
  public int hashCode() {
    return status * 31 + Long.hashCode(time);
  }

  @Override
  public String toString() {
    return "SyncStatus(status=" + status + ", time=" + time + ")";
  }
}
