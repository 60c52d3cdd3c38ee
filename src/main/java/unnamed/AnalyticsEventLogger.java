/*
 * Forwards download event name and value pairs to com.obrobex.firebase_analytics.d.f with the
 * stored context.
 */
package unnamed;

import android.content.Context;

public final class AnalyticsEventLogger implements EventReporter {
  final Context context;
  
  AnalyticsEventLogger(Context context) {
    this.context = context;
  }
  
  @Override
  public void onEvent(String eventName, String value) {
    // Both values must be non-null; the check throws before anything is logged.
    ParamChecks.checkNotNullParam(eventName, "eventName");
    ParamChecks.checkNotNullParam(value, "value");
    com.obrobex.firebase_analytics.d.f(this.context, eventName, value);
  }
}
