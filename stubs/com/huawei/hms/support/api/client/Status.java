/*
 * Stand-in for Huawei Mobile Services' result status (not served by any registry here).
 */
package com.huawei.hms.support.api.client;

public class Status {

    /** No account is signed in on this device. */
    public static final int SIGN_IN_REQUIRED = 2001;
    /** The games service is not on this device. */
    public static final int SERVICE_MISSING = 2002;

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
