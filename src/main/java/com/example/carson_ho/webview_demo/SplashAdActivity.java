/*
 * Launch screen that shows a splash ad and then moves on to FirstActivity. onCreate loads the ad
 * and arms an 8-second timeout. Ad failure, ad dismissal, the timeout and onRestart all call jump,
 * and the hasPaused flag lets jump run only once while the screen stays visible. onStop cancels
 * the timeout and sets hasPaused so that nothing moves on while the screen is hidden; onRestart
 * clears the flag and moves on.
 */
package com.example.carson_ho.webview_demo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.splash.SplashView;
import com.qs.kb.huawei.R;

public class SplashAdActivity extends Activity {

    // The SPLASH_AD_ID is your allocated splash ad slot ID.
    private static String SPLASH_AD_ID = "YOUR_SPLASH_AD_ID";
    private static final int AD_TIMEOUT = 8000;
    private static final int MSG_AD_TIMEOUT = 1001;
    /**
     * If the window has no focus, the timeout does nothing. The move then comes from an ad
     * callback or from onRestart.
     */
    private Handler timeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // You have called .load but no ad returned after AD_TIMEOUT milliseconds, jump() should be called.
            if (hasWindowFocus()) {
                jump();
            }
            return false;
        }
    });


    /**
     * Also serves as the "already jumped" flag: once true, jump does nothing until onRestart
     * clears it.
     */
    private boolean hasPaused = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKDemoUtils.hideBottomUIMenu(this);
        // When the launcher sends its MAIN intent again to a task that already has activities,
        // this extra instance finishes at once. The existing task is then shown instead of a
        // second splash.
        if (!isTaskRoot()) {
            Intent launchIntent = getIntent();
            String action = launchIntent.getAction();
            if (launchIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }
        }

        setContentView(R.layout.splash_layout);
        loadAd();
    }

    /**
     * open FirstActivity
     */
    private void jump() {
        // The check and set make jump idempotent. Several triggers, such as the timeout followed
        // by onAdDismissed, start FirstActivity only once.
        if (!hasPaused) {
            hasPaused = true;
            startActivity(new Intent(this, FirstActivity.class));
            finish();
        }
    }

    @Override
    protected void onStop() {
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        hasPaused = true;

        super.onStop();
    }

    private void loadAd() {
        // create a splashView parameter (AD Params)
        AdParam adParam = new AdParam.Builder().build();

        SplashView.SplashAdLoadListener adListener = new SplashView.SplashAdLoadListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("SplashAd", "adFailed:" + errorCode);
                jump();
            }

            @Override
            public void onAdDismissed() {
                jump();
            }

            @Override
            public void onAdLoaded() {
            }
        };

        // obtain splash ad view
        SplashView splashView = findViewById(R.id.splash_ad_view);
        // Set the ad slot ID.
        if(MainApplication.isKaipingDebug){
            // MainApplication's debug flag switches to a test slot id; otherwise the release id is
            // used.
            SPLASH_AD_ID = "testq6zq98hecj";
        }else{
            SPLASH_AD_ID = "YOUR_SPLASH_AD_ID";
        }
        Log.d("qygad","isdebug:"+ MainApplication.isKaipingDebug + "  adid:" +SPLASH_AD_ID);
        splashView.setSloganResId(R.mipmap.splash);
        splashView.setAudioFocusType(1);
        splashView.load(SPLASH_AD_ID, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, adParam, adListener);
        // To avoid users waiting, use a Handler to enable the kill switch.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        // Any pending timeout is removed before a new one is armed, so at most one is queued. 8000
        // ms after load starts, jump runs if the window has focus.
        timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from the stopped state clears the guard and moves on at once, without
        // waiting for the ad.
        hasPaused = false;
        jump();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
