/*
 * Declares two asynchronous fitness history calls on a GoogleApiClient. Inserting a DataSet
 * returns a pending Status, and a DataReadRequest returns a pending DataReadResult. Arguments and
 * results are marked non-null, and the whole interface is deprecated.
 */
package unnamed;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResult;

@Deprecated
public interface FitnessHistoryApi {
  @RecentlyNonNull
  PendingResult<Status> insertData(@RecentlyNonNull GoogleApiClient client, @RecentlyNonNull DataSet dataSet);

  @RecentlyNonNull
  PendingResult<DataReadResult> readData(@RecentlyNonNull GoogleApiClient client, @RecentlyNonNull DataReadRequest dataReadRequest);
}
