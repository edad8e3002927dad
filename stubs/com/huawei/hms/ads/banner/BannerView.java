/*
 * Stand-in for Huawei Mobile Services' banner view (not served by any registry here).
 * No network: a load with a slot id shows a plain placeholder and reports loaded, a load without
 * one fails. Callbacks are posted on the main looper.
 */
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;

public class BannerView extends FrameLayout {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adId;
    private AdListener adListener = new AdListener();
    private boolean destroyed;

    public BannerView(Context context) {
        super(context);
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setBannerAdSize(BannerAdSize bannerAdSize) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdParam adParam) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (TextUtils.isEmpty(adId)) {
                    adListener.onAdFailed(AdParam.ERROR_CODE_INVALID_REQUEST);
                    return;
                }
                setBackgroundColor(Color.rgb(0xFF, 0x98, 0x00));
                adListener.onAdLoaded();
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
