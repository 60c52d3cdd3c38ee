/*
 * Runnable that calls E(1) on the owner's h when h is set. Any RemoteException is logged rather
 * than propagated.
 */
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

final class is implements Runnable {
    final js h;

    is(js owner) {
        this.h = owner;
    }

    @Override
    public final void run() {
        if (this.h.h != null) {
            try {
                this.h.h.E(1);
            } catch (RemoteException e) {
                jf0.g("Could not notify onAdFailedToLoad event.", e);
            }
        }
    }
}
