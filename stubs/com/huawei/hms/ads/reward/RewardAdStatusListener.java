/*
 * Stand-in for Huawei Mobile Services' reward ad status listener (not served by any registry here).
 */
package com.huawei.hms.ads.reward;

public class RewardAdStatusListener {

    public void onRewardAdClosed() {
    }

    public void onRewardAdFailedToShow(int errorCode) {
    }

    public void onRewardAdOpened() {
    }

    public void onRewarded(Reward reward) {
    }
}
