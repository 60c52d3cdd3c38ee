package com.google.android.gms.fitness.request;

import android.os.IInterface;

/**
 * Binder interface for BLE scan callbacks.
 */
public interface IBleScanCallback extends IInterface {
}
