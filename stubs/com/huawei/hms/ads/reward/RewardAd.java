/*
 * Stand-in for Huawei Mobile Services' reward ad (not served by any registry here).
 * No network: a load with a slot id is served a placeholder ad, a load without one fails; a show
 * of a loaded ad reports opened, rewarded, then closed. Callbacks are posted on the main looper.
 */
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.hms.ads.AdParam;

public class RewardAd {

    /** Error code the stand-in reports for a show with no loaded ad. */
    public static final int ERROR_CODE_NOT_LOADED = 2;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String adId;
    private boolean loaded;

    public RewardAd(Context context, String adId) {
        this.adId = adId;
    }

    public void loadAd(AdParam adParam, final RewardAdLoadListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adId)) {
                    listener.onRewardAdFailedToLoad(AdParam.ERROR_CODE_INVALID_REQUEST);
                    return;
                }
                loaded = true;
                listener.onRewardedLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, final RewardAdStatusListener listener) {
        final boolean wasLoaded = loaded;
        loaded = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!wasLoaded) {
                    listener.onRewardAdFailedToShow(ERROR_CODE_NOT_LOADED);
                    return;
                }
                listener.onRewardAdOpened();
                listener.onRewarded(new Reward());
                listener.onRewardAdClosed();
            }
        });
    }
}
