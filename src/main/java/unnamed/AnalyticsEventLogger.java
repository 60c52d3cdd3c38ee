/*
 * Forwards download event name and value pairs to com.obrobex.firebase_analytics.d.f with the
 * stored context.
 */
package unnamed;

import android.content.Context;

import com.obrobex.firebase_analytics.AnalyticsLogger;

import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsEventLogger implements EventReporter {
  final Context context;
  
  AnalyticsEventLogger(Context context) {
    this.context = context;
  }
  
  @Override
  public void onEvent(String eventName, String value) {
    // Both values must be non-null; the check throws before anything is logged.
    Intrinsics.checkNotNullParameter(eventName, "eventName");
    Intrinsics.checkNotNullParameter(value, "value");
    AnalyticsLogger.logEvent(this.context, eventName, value);
  }
}
