/*
 * Receives a purchase outcome: success, failure with exception, or cancellation.
 */
package com.zaldadex.workout.iap;

public interface PurchaseCallback {
    void onSuccess();

    void onError(Exception error);

    void onCancel();
}
