/*
 * Stand-in for Huawei Mobile Services' ad request parameters (not served by any registry here).
 * Carries nothing: the stand-in ads serve every request the same way.
 */
package com.huawei.hms.ads;

public class AdParam {

    /** Error code the stand-in ads report for a request without a slot id. */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private AdParam() {
    }

    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
