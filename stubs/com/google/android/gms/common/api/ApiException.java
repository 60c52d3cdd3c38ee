// Stand-in for play-services-base's ApiException (not served): a failed Play services call and its
// status code (12501 = sign-in cancelled, 17 = API not available).
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
