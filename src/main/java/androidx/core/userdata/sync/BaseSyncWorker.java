package androidx.core.userdata.sync;

import android.content.Context;

import kotlin.coroutines.Continuation;
import unnamed.ReplaceConfig;

/**
 * Captures the application context once, at construction.
 */
public class BaseSyncWorker {

  private final Context context;

  protected final Context getContext() {
    return context;
  }

  // Subclasses supply the real sync; this default only reports a failure.
  public Object syncData(boolean isFullSync, Continuation<? super SyncWorkResult> continuation) {
    // Returns right away, never suspends, and ignores isFullSync.
    return SyncWorkResult.Factory.failure("请实现自己的同步逻辑");
  }

  public BaseSyncWorker() {
    context = ReplaceConfig.getContext();
  }
}
