/*
 * Callback that receives a finished Task of result type TResult.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

public interface TaskListener2<TResult> {
  void onComplete(Task<TResult> task);
}
