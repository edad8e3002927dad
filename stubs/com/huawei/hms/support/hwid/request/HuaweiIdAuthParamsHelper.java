/*
 * Stand-in for Huawei Mobile Services' sign-in parameter builder (not served by any registry here).
 */
package com.huawei.hms.support.hwid.request;

public class HuaweiIdAuthParamsHelper {

    private final HuaweiIdAuthParams params;

    public HuaweiIdAuthParamsHelper(HuaweiIdAuthParams params) {
        this.params = params;
    }

    public HuaweiIdAuthParams createParams() {
        return params;
    }
}
