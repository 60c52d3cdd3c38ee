// Stand-in for play-services-fitness (not served): only the members the app calls. Google Fit is a
// device service; disabling Fit revokes the Fit permissions the app was granted on this device.
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class ConfigClient {
    private final Context context;

    ConfigClient(Context context) {
        this.context = context;
    }

    public Task<Void> disableFit() {
        List<String> fitScopes = new ArrayList<>();
        for (String scope : Storage.getGrantedScopes(context)) {
            if (scope.startsWith("com.google.")) {
                fitScopes.add(scope);
            }
        }
        Storage.revoke(context, fitScopes);
        return Task.forResult(null);
    }
}
