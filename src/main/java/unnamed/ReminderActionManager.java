/*
 * Singleton that turns action ids into download bundles and hands them to the shared lazily
 * created ActionBunchDownloader, or cancels that downloader's work. For each id it builds one
 * bunch of three files: info, text and media, all tagged with the current language.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ReminderActionManager {
  public static final ReminderActionManager INSTANCE = new ReminderActionManager();

  private ReminderActionManager() {
  }

  public final void cancelAllActions() {
    ActionBunchDownloader lazyInstance = ActionBunchDownloader.companion.getLazyInstance();
    lazyInstance.cancelAll();
  }

  public final void scheduleActions(Context context, List<Integer> actions, BunchDownloadListener listener) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(actions, "actions");
    Intrinsics.checkNotNullParameter(listener, "listener");
    // Presizes to the list's size; the 10 fallback only applies to non-collections.
    List<ActionBunch> bunches = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(actions, 10));
    for (int i : actions) {
      List files = new ArrayList<>();
      // The language is read again for each id.
      String language = ActionResourceConfig.INSTANCE.getLanguage(context);
      files.add(new ActionInfoFile(i, 0, language));
      files.add(new ActionTextFile(i, 0, language));
      files.add(new ActionMediaFile(i, 0, language, false, true));
      bunches.add(new ActionBunch(i, files, 0));
    }
    // Bunch order follows the order of the ids; an empty id list sends an empty list to the
    // downloader.
    List<ActionBunch> bunchList = CollectionsKt.toList(bunches);
    ActionBunchDownloader lazyInstance = ActionBunchDownloader.companion.getLazyInstance();
    lazyInstance.downloadActions(bunchList, listener);
  }
}
