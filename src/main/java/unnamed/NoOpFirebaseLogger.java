package unnamed;

import android.os.Bundle;

/**
 * Event logger used when Firebase Analytics is not available: events are
 * skipped and only a log line is written.
 */
public class NoOpFirebaseLogger implements gs {
  /**
   * Name and params are ignored; every call writes the same log line.
   */
  @Override
  public void a(String eventName, Bundle eventParams) {
    ds.f().b("Skipping logging Crashlytics event to Firebase, no Firebase Analytics");
  }
}
