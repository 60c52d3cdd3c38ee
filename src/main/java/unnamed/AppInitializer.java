/*
 * Sets up the download library once per process: an HTTP connection factory with fixed timeouts,
 * logging turned off outside debug builds, and analytics forwarding of download events.
 */
package unnamed;

import android.content.Context;

public final class AppInitializer {
  public static final AppInitializer instance;
  
  private static boolean initialized;
  
  static {
    instance = new AppInitializer();
  }

  private AppInitializer() {}
  
  public final void init(Context context) {
    ParamChecks.checkNotNullParam(context, "context");
    // The static flag makes later calls no-ops; the check is not synchronized, so concurrent first
    // calls could both run setup.
    if (initialized)
      return; 
    initialized = true;
    HttpConnection.Config config = new HttpConnection.Config();
    // Timeouts are in milliseconds: 10 s to connect, 30 s to read.
    config.connectTimeout(10000);
    config.readTimeout(30000);
    HttpConnection.Factory factory = new HttpConnection.Factory(config);
    Context applicationContext = context.getApplicationContext();
    com.liulishuo.okdownload.e.a builder = new com.liulishuo.okdownload.e.a(applicationContext);
    builder.b(factory);
    com.liulishuo.okdownload.e.k(builder.a());
    if (!DebugFlags.isEnabled())
      DownloadLogging.disable(); 
    // The reporter keeps the caller's context rather than the application context.
    DownloadPaths.Companion.setEventReporter(new AnalyticsEventLogger(context));
  }
}
