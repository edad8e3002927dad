/*
 * Stand-in for Huawei Mobile Services' splash ad view (not served by any registry here).
 * No network: a load with a slot id shows the slogan image as a placeholder ad, reports loaded,
 * then dismissed; a load without one fails. Callbacks are posted on the main looper.
 */
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.huawei.hms.ads.AdParam;

public class SplashView extends FrameLayout {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int sloganResId;

    public SplashView(Context context) {
        super(context);
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSloganResId(int sloganResId) {
        this.sloganResId = sloganResId;
    }

    public void setAudioFocusType(int audioFocusType) {
    }

    public void load(final String adId, int orientation, AdParam adParam, final SplashAdLoadListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adId)) {
                    listener.onAdFailedToLoad(AdParam.ERROR_CODE_INVALID_REQUEST);
                    return;
                }
                ImageView slogan = new ImageView(getContext());
                slogan.setImageResource(sloganResId);
                addView(slogan, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                listener.onAdLoaded();
                listener.onAdDismissed();
            }
        });
    }

    public static class SplashAdLoadListener {

        public void onAdLoaded() {
        }

        public void onAdFailedToLoad(int errorCode) {
        }

        public void onAdDismissed() {
        }
    }
}
