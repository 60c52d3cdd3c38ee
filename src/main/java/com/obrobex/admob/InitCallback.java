package com.obrobex.admob;

/**
 * Told once whether the AdMob SDK is ready (true) or not initialised / still initialising (false).
 */
public interface InitCallback {
    void onInitResult(boolean success);
}
