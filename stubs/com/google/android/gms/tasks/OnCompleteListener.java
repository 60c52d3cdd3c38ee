// Stand-in for play-services-tasks' OnCompleteListener (the library is not served): only the member the app calls.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
