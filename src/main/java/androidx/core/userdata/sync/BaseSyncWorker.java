package androidx.core.userdata.sync;

import android.content.Context;

import androidx.core.login.FirebaseHelper;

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

  /** The signed-in user's uid: whose files this sync reads and writes. */
  protected final String getUserId() {
    return FirebaseHelper.getUserId();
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
