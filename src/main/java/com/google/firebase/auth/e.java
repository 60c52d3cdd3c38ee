/*
 * Gives the message to the superclass and hands the error code to t.f.
 */
package com.google.firebase.auth;

public class e extends com.google.firebase.i {
    public e(String errorCode, String message) {
        super(message);
        com.google.android.gms.common.internal.t.f(errorCode);
    }
}
