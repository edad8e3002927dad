/*
 * Stand-in for Huawei Mobile Services' reward ad load listener (not served by any registry here).
 */
package com.huawei.hms.ads.reward;

public class RewardAdLoadListener {

    public void onRewardAdFailedToLoad(int errorCode) {
    }

    public void onRewardedLoaded() {
    }
}
