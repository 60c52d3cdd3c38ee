// Stand-in for play-services-fitness (not served): only the members the app calls. Google Fit is a
// device service; this stand-in keeps what is written in memory and hands it back when read.
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.google.android.gms.tasks.Task;

public class SessionsClient {
    private final FitStore store;

    SessionsClient(Context context) {
        this.store = FitStore.of(context);
    }

    public Task<Void> insertSession(SessionInsertRequest request) {
        store.insert(request);
        return Task.forResult(null);
    }
}
