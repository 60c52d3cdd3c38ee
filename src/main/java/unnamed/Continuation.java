/*
 * Single-method callback that turns a result into a Task and may throw JSONException.
 */
package unnamed;

import org.json.JSONException;
import com.google.android.gms.tasks.Task;

public interface Continuation<TResult, TContinuationResult> {
    Task<TContinuationResult> apply(TResult result) throws JSONException;
}
