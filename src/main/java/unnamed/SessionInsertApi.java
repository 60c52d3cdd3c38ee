/*
 * Declares a single call that takes a Google API client and a session insert request, and returns
 * a PendingResult that later yields the Status.
 */
package unnamed;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.request.SessionInsertRequest;

/**
 * Interface for inserting sessions.
 */
@Deprecated
public interface SessionInsertApi {
  @RecentlyNonNull
  PendingResult<Status> insertSession(@RecentlyNonNull GoogleApiClient client, @RecentlyNonNull SessionInsertRequest request);
}
