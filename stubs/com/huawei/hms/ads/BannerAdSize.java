/*
 * Stand-in for Huawei Mobile Services' banner sizes (not served by any registry here).
 * The stand-in banner fills whatever box its caller lays it out in.
 */
package com.huawei.hms.ads;

public class BannerAdSize {

    public static final BannerAdSize BANNER_SIZE_360_144 = new BannerAdSize();

    private BannerAdSize() {
    }
}
