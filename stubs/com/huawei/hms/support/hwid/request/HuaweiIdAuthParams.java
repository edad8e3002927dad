/*
 * Stand-in for Huawei Mobile Services' sign-in parameters (not served by any registry here).
 */
package com.huawei.hms.support.hwid.request;

public class HuaweiIdAuthParams {

    public static final HuaweiIdAuthParams DEFAULT_AUTH_REQUEST_PARAM_GAME = new HuaweiIdAuthParams();
}
