// Stand-in for play-services-tasks' OnFailureListener (the library is not served): only the member the app calls.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
