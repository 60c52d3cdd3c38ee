/*
 * Wraps a binder for IBleScanCallback by handing it, with the interface's descriptor string, to
 * RemoteServiceProxy.
 */
package com.google.android.gms.fitness.request;

import android.os.IBinder;

import unnamed.RemoteServiceProxy;

/** Binder proxy for IBleScanCallback. */
public final class e extends RemoteServiceProxy implements IBleScanCallback {
    e(IBinder binder) {
        super(binder, "com.google.android.gms.fitness.request.IBleScanCallback");
    }
}
