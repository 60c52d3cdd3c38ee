// Stand-in for play-services-tasks' OnSuccessListener (the library is not served): only the member the app calls.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
