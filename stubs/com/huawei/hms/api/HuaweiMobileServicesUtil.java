/*
 * Stand-in for Huawei Mobile Services' utility class (not served by any registry here).
 * It keeps the application it is given; nothing else here reads it.
 */
package com.huawei.hms.api;

import android.app.Application;

public class HuaweiMobileServicesUtil {

    private static Application application;

    public static void setApplication(Application app) {
        application = app;
    }
}
