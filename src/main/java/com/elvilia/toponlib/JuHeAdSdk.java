/*
 * Wraps the HMS ads library in a singleton that shows a top banner, an interstitial and a rewarded
 * video for one Activity, reporting results to caller JuHeAdListener objects and event names to
 * the static tdEventListener. initOnApplication calls HwAds.init once per process. initOnActivity
 * must run next: it stores the Activity and ad IDs, builds the banner container and starts the
 * interstitial and video preloads. Each show method either displays an ad that is already loaded
 * or sets a pending flag that the matching load callback checks before showing. After an
 * interstitial or video closes, the next one is preloaded.
 */
package com.elvilia.toponlib;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.banner.BannerView;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 华为广告SDK
 */
public class JuHeAdSdk {

    /**
     * Created by the first getInstance call and kept for the process, so all callers share the ad
     * state and flags below.
     */
    private static JuHeAdSdk instance;
    /**
     * Public and static so any caller can set it; every event site checks it for null, so leaving
     * it unset only drops event names such as chaPingShow or bannerClick.
     */
    public static TdEventListener tdEventListener;
    private String TAG = "JuHeAdSdk";
    /**
     * The three IDs stay empty until initOnActivity. Each show method checks its ID first and
     * reports showFailed, so a call made before init fails without touching the null Activity.
     */
    private String bannerId = "";
    private String chapingId = "";
    private String videoId = "";

    private Activity mActivity;
    /**
     * Set by showVideo when no loaded ad is ready. onRewardedLoaded shows the ad only while this
     * is true and then clears it, so background loads stay hidden.
     */
    private boolean loadEndShowVideo = false;

    /**
     * Set at the end of initOnActivity. Until then showBanner does nothing after its ID check,
     * because view_root_banner does not exist yet.
     */
    private boolean initEnd = false;

    private boolean landscape = false;

    private JuHeAdSdk() {
    }

    public static JuHeAdSdk getInstance() {
        if (instance == null) {
            instance = new JuHeAdSdk();
        }
        return instance;
    }

    private void _log(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * 在activity中初始化sdk
     */
    public void initOnActivity(Activity activity, String bannerId, String chaPingId, String videoId, boolean debug) {

        // Only the landscape and portrait values change the flag; any other orientation value
        // keeps whatever an earlier call set.
        int orientation = activity.getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            landscape = false;
        }

        this.bannerId = bannerId;
        this.chapingId = chaPingId;
        this.videoId = videoId;

        // Debug replaces all three fields with fixed test IDs. The emptiness checks below still
        // test the passed-in parameters, not these fields.
        if (debug) {
            this.bannerId = "testw6vs28auh3";
            this.chapingId = "testb4znbuh3n2";
            this.videoId = "testx9dtjwj8hp";
        }

        if (TextUtils.isEmpty(bannerId)) {
            _log("bannerId  is Empty");
        }

        if (TextUtils.isEmpty(chaPingId)) {
            _log("chapingId  is Empty");
        }

        if (TextUtils.isEmpty(videoId)) {
            _log("videoId  is Empty");
        }

        mActivity = activity;

        // The order matters here. loadEndShowChaPing and loadEndShowVideo are reset so the initial
        // loads only preload. initEnd is set last because showBanner needs the banner container
        // created above.
        loadEndShowChaPing = false;
        initChaPing();
        initBannerView();
        loadEndShowVideo = false;
        loadVideo();
        initEnd = true;

    }

    /**
     * Reloads the rewarded ad on the UI thread. The result arrives in mRewardAdLoadListener, which
     * decides from loadEndShowVideo whether to show it.
     */
    private void loadVideo() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Built once. A later initOnActivity with another videoId or Activity keeps using
                // this first RewardAd.
                if (rewardAd == null) {
                    rewardAd = new RewardAd(mActivity, videoId);
                }
                rewardAd.loadAd(new AdParam.Builder().build(), mRewardAdLoadListener);
            }
        });
    }


    private FrameLayout view_root_banner;

    /*初始化banner*/
    private void initBannerView() {
        // Full width and wrapped height at the top of the content, so the empty container takes no
        // space until showBanner adds a BannerView.
        FrameLayout.LayoutParams lpc =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
        view_root_banner = new FrameLayout(mActivity);
        view_root_banner.bringToFront();
        lpc.topMargin = 0;
        lpc.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        mActivity.addContentView(view_root_banner, lpc);
    }

    InterstitialAd mInterstitialAd;

    /*初始化插屏*/
    private void initChaPing() {

        // Without an interstitial ID no ad object is made. showChaPing checks the same ID first,
        // so it never reaches the null ad.
        if (TextUtils.isEmpty(chapingId)) {
            return;
        }
        if (mInterstitialAd != null) {
            mInterstitialAd = null;
        }
        // Each call builds a new InterstitialAd and starts its load at once; the shared listener
        // decides whether to show it when it arrives.
        mInterstitialAd = new InterstitialAd(mActivity);
        mInterstitialAd.setAdId(chapingId);
        mInterstitialAd.setAdListener(mInterstitialListener);
        AdParam adParam = new AdParam.Builder().build();
        mInterstitialAd.loadAd(adParam);
    }

    /*插屏监听*/
    private AdListener mInterstitialListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            // loadEndShowChaPing means showChaPing is waiting for this load. Without it, the
            // preload started by init or by onAdClosed would show an interstitial nobody asked for.
            if (loadEndShowChaPing) {
                loadEndShowChaPing = false;
                if (mInterstitialAd != null) {
                    mInterstitialAd.show();
                }
            }
        }

        @Override
        public void onAdFailed(int errorCode) {
            _log("onInterstitialAdLoadFail"+errorCode);
            // Only a waiting request gets showFailed; a failed background load is only logged. The
            // flag is not cleared here, so it stays set until a later load succeeds or an ad
            // closes.
            if (loadEndShowChaPing && chaPingListener != null) {
                chaPingListener.showFailed();
            }
        }

        // The caller's showSuccess and the chaPingShow event are tied to the impression, not to
        // the load.
        @Override
        public void onAdImpression() {
            if (chaPingListener != null) {
                chaPingListener.showSuccess();
            }

            if(tdEventListener!=null){
                tdEventListener.event("chaPingShow");
            }

        }

        @Override
        public void onAdClicked() {
            if(tdEventListener!=null){
                tdEventListener.event("chaPingClick");
            }

        }


        @Override
        public void onAdClosed() {
            if (chaPingListener != null) {
                chaPingListener.close();
            }
            loadEndShowChaPing = false;
            // A new interstitial is created and loaded after each close so the next showChaPing
            // finds one ready. loadEndShowChaPing was reset first so this preload stays hidden.
            initChaPing();
        }
    };

    JuHeAdListener chaPingListener;

    private boolean loadEndShowChaPing = false;

    /**
     * 显示插屏
     */
    public void showChaPing(JuHeAdListener adListener) {

        if (TextUtils.isEmpty(chapingId)) {
            if (adListener != null) {
                adListener.showFailed();
            }
            return;
        }
        // The listener is replaced on each call, so callbacks from an interstitial still on screen
        // go to the newest caller.
        this.chaPingListener = adListener;

        if(tdEventListener!=null){
            tdEventListener.event("chaPingLoad");
        }
        if (mInterstitialAd != null) {

            // A preloaded ad shows at once. Otherwise the flag makes onAdLoaded show it. For
            // example, right after a close the preload from initChaPing may still be running, so
            // this sets the flag and calls loadAd again on the same object.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                loadEndShowChaPing = true;
                mInterstitialAd.loadAd(new AdParam.Builder().build());
            }

        } else {
            loadEndShowChaPing = true;
            initChaPing();
        }

    }

    JuHeAdListener bannerListener;

    /**
     * 设置banner是否出来
     */
    private boolean canShowBanner = true;

    /**
     * 展示banner
     */
    public void showBanner(JuHeAdListener adListener) {

        if (TextUtils.isEmpty(bannerId)) {
            if (adListener != null) {
                adListener.showFailed();
            }
            return;
        }

        // Each call destroys the current banner and builds a new one, so repeated calls refresh
        // the banner rather than stacking banners.
        if (mBannerView != null) {
            mBannerView.destroy();
            mBannerView = null;
        }

        if (initEnd) {
            if(tdEventListener!=null){
                tdEventListener.event("bannerLoad");
            }
            canShowBanner = true;
            _log("showbanner");
            Log.e("app", "showbanner");
            this.bannerListener = adListener;
            mBannerView = new BannerView(mActivity);
            mBannerView.setAdId(bannerId);

            mBannerView.setBannerAdSize(BannerAdSize.BANNER_SIZE_360_144);

            mBannerView.setAdListener(mBannerAdListener);

            // The banner box is half the screen width wide and a quarter of that high. For
            // example, a 1080-pixel-wide screen gives 540 by 135 pixels, centred in the top
            // container.
            Point outSize = new Point();
            mActivity.getWindowManager().getDefaultDisplay().getSize(outSize);

            Log.e("app:screenSize", outSize.x + "s" + outSize.y);

            int screenWidth = Math.round(outSize.x / 2);

            FrameLayout.LayoutParams lpc = new FrameLayout.LayoutParams(screenWidth, screenWidth / 4);
            lpc.gravity = Gravity.CENTER;
            mBannerView.setLayoutParams(lpc);
            // Clearing the container first keeps exactly one banner view in it.
            view_root_banner.removeAllViews();
            view_root_banner.addView(mBannerView);
            // 请求广告
            mBannerView.loadAd(new AdParam.Builder().build());

        }
    }

    private BannerView mBannerView;

    /**
     * Forwards load success or failure to the last showBanner caller. Failure and close both
     * destroy the view, so the next showBanner starts from nothing.
     */
    private AdListener mBannerAdListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("app", "onBannerLoaded");
                    Log.e("app", "loaded2");
                }
            });
            _log("onBannerLoaded");
            if (bannerListener != null) {
                bannerListener.showSuccess();
            }
        }

        @Override
        public void onAdFailed(int errorCode) {
            _log("onBannerFailed"+errorCode);
            if (mBannerView != null) {
                mBannerView.destroy();
                mBannerView = null;
            }
            if (bannerListener != null) {
                bannerListener.showFailed();
            }


        }

        @Override
        public void onAdClicked() {
            // 用户点击banner事件
            if(tdEventListener!=null){
                tdEventListener.event("bannerClick");
            }
        }

        @Override
        public void onAdClosed() {
            _log("onBannerClose");
            view_root_banner.removeAllViews();
            if (mBannerView != null) {
                mBannerView.destroy();
                mBannerView = null;
            }
            if (bannerListener != null) {
                bannerListener.close();
            }
        }
    };

    /**
     * 关闭banner
     */
    public void closeBanner() {
        // Both the container and the view are null-checked, so calling this before init or twice
        // in a row does nothing. No listener is told about this close.
        if (view_root_banner != null) {
            view_root_banner.removeAllViews();
        }
        if (mBannerView != null) {
            mBannerView.destroy();
            mBannerView = null;
        }
    }

    private RewardAd rewardAd; // 声明激励广告对象

    /**
     * 是否可以回调奖励
     */
    private boolean canReward = false;

    private JuHeAdListener videoListener;

    private RewardAdLoadListener mRewardAdLoadListener = new RewardAdLoadListener() {
        @Override
        public void onRewardAdFailedToLoad(int errorCode) {
            super.onRewardAdFailedToLoad(errorCode);
            _log(errorCode+"::reward load error");
            if (videoListener != null && !canReport) {
                videoListener.showFailed();
            }
            // canReport is false here only while a showVideo request is pending, so showFailed and
            // the "no ads" toast go to caller requests and not to the background preloads from init
            // or after a close.
            if (!canReport) {
                Toast.makeText(mActivity, "暂无广告", Toast.LENGTH_SHORT).show();
            }
            // Releases the single-request lock, so the next showVideo can start a new request.
            canReport = true;
        }

        @Override
        public void onRewardedLoaded() {
            super.onRewardedLoaded();
            // Shows only for a pending request. Preloads from init or from onRewardAdClosed stay
            // loaded, and the next showVideo finds isLoaded true and shows them directly.
            if (rewardAd != null && loadEndShowVideo) {
                loadEndShowVideo = false;
                rewardAd.show(mActivity, mRewardAdStatusListener);
            }
        }
    };

    private RewardAdStatusListener mRewardAdStatusListener = new RewardAdStatusListener() {
        @Override
        public void onRewardAdClosed() {
            super.onRewardAdClosed();
            _log("videoad close");
            loadEndShowVideo = false;
            // Success needs onRewarded to have fired before the close. Closing early counts as
            // showFailed for the caller.
            if (canReward) {
                if (videoListener != null) {
                    videoListener.showSuccess();
                }
            } else {
                if (videoListener != null) {
                    videoListener.showFailed();
                }
            }

            canReward = false;
            canReport = true;
            // Preloads the next video. loadEndShowVideo was cleared above, so this load will not
            // show by itself.
            loadVideo();
        }

        @Override
        public void onRewardAdFailedToShow(int errorCode) {
            super.onRewardAdFailedToShow(errorCode);
            if (videoListener != null) {
                videoListener.showFailed();
            }

            loadEndShowVideo = false;
            canReport = true;
        }

        @Override
        public void onRewardAdOpened() {
            super.onRewardAdOpened();
            loadEndShowVideo = false;
        }

        @Override
        public void onRewarded(Reward reward) {
            super.onRewarded(reward);
            _log("videoad onRewarded");
            canReward = true;
            canReport = true;
        }
    };

    /**
     * 可以上报吗？
     */
    private boolean canReport = true;

    /**
     * 展示视频广告
     */
    public void showVideo(JuHeAdListener adListener) {

        if (TextUtils.isEmpty(videoId)) {
            if (adListener != null) {
                adListener.showFailed();
            }
            return;
        }

        // canReport acts as a single-request lock. While a request is loading or showing, further
        // calls are ignored and their listener gets no callback. The lock is released by load
        // failure, show failure, reward or close.
        if (canReport) {

            if(tdEventListener!=null){
                tdEventListener.event("videoStart");
            }
            canReport = false;
            this.videoListener = adListener;

            // Cleared for each request so a reward from an earlier video does not count toward
            // this one.
            canReward = false;

            if ((rewardAd != null) && rewardAd.isLoaded()) {
                rewardAd.show(mActivity, mRewardAdStatusListener);
            } else {
                loadEndShowVideo = true;
                loadVideo();
            }
        }
    }

    private boolean isInitEnd = false;

    public void initOnApplication(Application context, String appId, String appKey, boolean debug) {

        Log.e("JuHeSdk","开始初始化");

        // The flag lives on the singleton, so HwAds.init runs at most once per process however
        // often this is called.
        if(isInitEnd){
            Log.e("JuHeSdk","重复初始化");
            return;
        }

        isInitEnd = true;

        HwAds.init(context);

        _log("is test device:" + testDevice);

    }


    /**
     * MD5加密
     */
    public final static String md5(String string) {
        // Hashes the string's bytes in the platform default charset and returns 32 lowercase hex
        // digits. A null argument throws from getBytes, and an empty string is returned if MD5 is
        // unavailable.
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(string.getBytes());
            byte[] digest = messageDigest.digest();
            StringBuffer hex = new StringBuffer();

            for (int i = 0; i < digest.length; i++) {
                // The & 0xFF turns each signed byte into 0 to 255. The padding loop then widens
                // one-digit results, so byte 0x0A becomes "0a" rather than "a".
                String str = Integer.toHexString(digest[i] & 0xFF);
                while (str.length() < 2) str = "0" + str;
                hex.append(str);
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }

    }

    private boolean testDevice;
}
