/*
 * Stand-in for Huawei Mobile Services' ad kit entry point (not served by any registry here).
 * There is no ad service to start: init does nothing.
 */
package com.huawei.hms.ads;

import android.content.Context;

public class HwAds {

    public static void init(Context context) {
    }
}
