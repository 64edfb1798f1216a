package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' call status: no Play services app runs here, so the location
 * stand-in reports success (status code 0).
 */
public final class Status {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        return statusCode <= 0;
    }
}
