package com.obrobex.baseadlib;

/**
 * Switches of the in-house ad library. With debug on, adapters also print the unit id of each
 * request.
 */
public final class AdLibConfig {
    public static boolean debug = false;

    private AdLibConfig() {
    }
}
