/*
 * Receives a single boolean: true when the SDK is ready, otherwise false.
 */
package com.obrobex.smaato;

public interface InitCallback {
    void onInitResult(boolean isInit);

}
