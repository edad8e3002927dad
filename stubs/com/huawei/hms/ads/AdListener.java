/*
 * Stand-in for Huawei Mobile Services' ad listener (not served by any registry here).
 * Every callback does nothing until overridden.
 */
package com.huawei.hms.ads;

public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailed(int errorCode) {
    }

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }
}
