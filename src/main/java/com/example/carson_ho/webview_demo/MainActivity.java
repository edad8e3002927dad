/*
 * Hosts a game page loaded from app assets in an X5 WebView and connects it to native services:
 * account sign-in, update check, a floating buoy, volume keys and an ad SDK. The page calls Java
 * through the object registered under the name "android". Java answers by running SDK.* functions
 * in the page on the UI thread. Pause and resume hand the WebView's state on and tell the page
 * through platfromsdk.screenOff and platfromsdk.screenOn. The login handshake depends on shared
 * flags: the page must call GameStart before loginCallBack sends the device ID, and it sends that
 * ID at most once.
 */
package com.example.carson_ho.webview_demo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.result.HuaweiIdAuthResult;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.lemuellabs.h5box.H5Box;
import com.elvilia.toponlib.JuHeAdListener;
import com.elvilia.toponlib.JuHeAdSdk;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;

public class MainActivity extends Activity {

    /**
     * The same settings object that mWebview.getSettings() returns.
     */
    WebSettings mWebSettings;
    WebView mWebview;
    ViewGroup vg;
    TextView tishi;
    Handler handlertishi = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            tishi.setText("网络不给力，请检查网络后重试");
        }
    };
    AudioMngHelper audio;
    public Activity activity;
    /**
     * Built on the main thread; any message it receives makes the page run SDK.videoSuccess().
     * showVideo posts to it 300 ms after an ad succeeds.
     */
    public Handler handlervideo = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mWebview.evaluateJavascript("SDK.videoSuccess();", new com.tencent.smtt.sdk.ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {

                }
            });
        }
    };
    public Handler handlerinit = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       activity = this;

        mWebview = new WebView(this);
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mWebview.getSettings().setDomStorageEnabled(true);
        mWebview.getSettings().setAppCacheEnabled(true);
        mWebview.setFocusableInTouchMode(true);
        mWebview.setFocusable(true);

        String path = this.getApplication().getCacheDir().getAbsolutePath();
        this.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();

        mWebview.getSettings().setAppCachePath(path);
        mWebview.getSettings().setDatabaseEnabled(true);
        mWebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT );
        // This replaces the LOAD_DEFAULT set just before it, so cached resources are used whenever
        // they exist, whether or not they have expired, and the network is used otherwise.
        mWebview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK );
        mWebview.getSettings().setAllowFileAccess(true);
        mWebSettings = mWebview.getSettings();
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        mWebview .loadUrl("file:///android_asset/web/index.html");

        MainActivity.this.setContentView(mWebview);

       // The app client is initialised before the update check and sign-in below, which use these
       // services.
       JosApps.getJosAppsClient(activity, null).init();
       JuHeAdSdk.getInstance().initOnActivity(activity,"YOUR_ID_1","YOUR_ID_2","YOUR_ID_3",false);

        checkUpdate();
        login();


        mWebview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                webView.loadUrl(url);
                return true;
            }

            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);


            }

        });
        // Methods marked @JavascriptInterface can be called from the page as android.name(...).
        // They run on a WebView thread, not the UI thread, which is why they wrap view and ad work
        // in runOnUiThread.
        mWebview.addJavascriptInterface(new Object(){
            // Indexed together with paycount; index 0 is empty, and index 3 pairs "306000金币" with
            // 3000.
            public String[] payname = {"","10000金币","60600金币","306000金币","701000金币"
                    ,"1330000金币","3450000金币","特惠礼包","周卡"};
            public int[] paycount = {0,100,600,3000,6800,12800,32800,100,1000};
            @JavascriptInterface
            public void tongji(String btnname)
            {
                System.out.println("JS调Java的统计=====>" + btnname);
            }
            @JavascriptInterface
            public void onBegin(String taskName)
            {
                Log.d("qygad","onBegin" + taskName);
            }
            @JavascriptInterface
            public void onCompleted(String taskName)
            {
                Log.d("qygad","onCompleted" + taskName);
            }

            @JavascriptInterface
            public void onFailed(String taskName, String cause) {
                Log.d("qygad","onFailed"+taskName+"cause"+cause);
            }
            
            // Sets isLoadGame before calling loginCallBack, because loginCallBack returns early
            // until the game is marked as loaded.
            @JavascriptInterface
            public void GameStart()
            {
                Log.d("qygad", "进入游戏");
                Log.d("qygad", "uid ==" + loginUID);
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });

                isLoadGame = true;
                loginCallBack();
            }
            // Answers the page with the same id; pay(3), for example, evaluates SDK.PaySuccess(3);
            // and then calls hideBottomUIMenu.
            @JavascriptInterface
            public void pay(int _id)
            {
                System.out.println("JS调Java支付"+_id);
                Log.d("qygad", "支付id" + _id);
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mWebview.evaluateJavascript("SDK.PaySuccess(" + _id + ");", new com.tencent.smtt.sdk.ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {

                            }
                        });
                        SDKDemoUtils.hideBottomUIMenu(activity);
                    }
                });

            }
            @JavascriptInterface
            public void exitGame()
            {
                System.out.println("JS调Java退出");
            }
            @JavascriptInterface
            public void showAD(int id)
            {
                System.out.println("JS调Java插屏广告"+id);
            }
            @JavascriptInterface
            public void closebanner()
            {
                Log.d("qygad","关闭");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SDKDemoUtils.hideBottomUIMenu(activity);
                    }
                });
            }

            @JavascriptInterface
            public void showBanner(int id)
            {
                System.out.println("JS调Java的Banner广告"+id);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SDKDemoUtils.hideBottomUIMenu(activity);
                    }
                });

            }
            @JavascriptInterface
            public void BannerADTop()
            {

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
            // Closes the banner through the ad SDK on the UI thread; num is not read.
            @JavascriptInterface
            public void CloseBannerAD(int num)
            {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JuHeAdSdk.getInstance().closeBanner();
                    }
                });
            }
            @JavascriptInterface
            public void showChaPing(int id)
            {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JuHeAdSdk.getInstance().showChaPing(new JuHeAdListener(){
                            @Override
                            public void showSuccess() {

                            }

                            @Override
                            public void showFailed() {

                            }

                            @Override
                            public void close() {

                            }
                        });

                    }
                });
            }
            // System.exit ends the whole process right after finish is requested.
            @JavascriptInterface
            public void quitgame()
            {
                MainActivity.this.activity.finish();
                System.exit(0);
            }

            // On success, SDK.videoSuccess() reaches the page 300 ms later through handlervideo.
            // On failure the event is only logged and the page gets no call.
            @JavascriptInterface
            public void showVideo(int id)
            {
                System.out.println("JS调Java视频广告"+id);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JuHeAdSdk.getInstance().showVideo(new JuHeAdListener() {
                            @Override
                            public void showSuccess() {
                                Log.d("qygad","showVideoSuccess");
                                handlervideo.sendEmptyMessageDelayed(1,300);
                            }

                            @Override
                            public void showFailed() {
                                Log.d("qygad","showVideoshowFailed");
                            }

                            @Override
                            public void close() {

                            }
                        });
                    }
                });
            }


            // Returns true for every id.
            @JavascriptInterface
            public boolean showGGBtn(int id)
            {
                System.out.println("JS调Java按钮判断了");
                return true;
            }
        }, "android");

        // Only logs title events and the load percentage.
        mWebview.setWebChromeClient(new WebChromeClient() {
            public void onReceivedTitle(WebView view, String title) {
                System.out.println("标题在这里");
            }

            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress < 100) {
                    String progress = newProgress + "%";
                    System.out.println("加载进度"+progress);
                } else if (newProgress == 100) {
                    String progress = newProgress + "%";
                    System.out.println("加载进度"+progress);
                }
            }
        });
        // Logs when a page starts and finishes loading.
        mWebview.setWebViewClient(new WebViewClient() {
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                System.out.println("开始加载了");
            };

            public void onPageFinished(WebView webview, String url) {
                System.out.println("结束加载了");
            };
        });

      new H5Box(activity,mWebview);

     // Used by onKeyDown to step the volume.
     audio = new AudioMngHelper(this);
    }


    /**
     * Tries a silent sign-in first and shows the floating buoy if it succeeds. An ApiException
     * falls back to the interactive sign-in screen with request code 8888, whose result
     * onActivityResult handles. Other exception types are ignored.
     */
    public void login()
    {
        HuaweiIdAuthParams authParams = new HuaweiIdAuthParamsHelper(
                HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).createParams();
        HuaweiIdAuthService service = HuaweiIdAuthManager.getService(activity, authParams);
        Task<AuthHuaweiId> signInTask = service.silentSignIn();
        signInTask.addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
            @Override
            public void onSuccess(AuthHuaweiId authId) {
                Log.e("Appactivity", "sigin success");

                Games.getBuoyClient(activity).showFloatWindow();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    Log.e("Appactivity", "sigin failed"+((ApiException) e).getStatusCode());
                    HuaweiIdAuthParams authParams = new HuaweiIdAuthParamsHelper(
                            HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).createParams();
                    HuaweiIdAuthService service = HuaweiIdAuthManager.getService(activity, authParams);
                    Intent signInIntent = service.getSignInIntent();
                    activity.startActivityForResult(signInIntent, 8888);
                }
            }
        });


    }
    /**
     * Asks the app-update client to check for a newer version, using this activity as context.
     */
    private void checkUpdate() {
        AppUpdateClient client = JosApps.getAppUpdateClient(this);
        CheckUpdateCallBack callBack = new CheckUpdateCallBack() {
            @Override
            public void onUpdateInfo(Intent intent) {

            }

            @Override
            public void onMarketInstallInfo(Intent intent) {

            }

            @Override
            public void onUpdateStoreError(int i) {

            }

            @Override
            public void onMarketStoreError(int i) {

            }
        };
        client.checkAppUpdate(this, callBack);

    }
    /**
     * Handles only request code 8888. Null data or an empty result string is logged and dropped. A
     * status code of 0 means success: the ID is stored in SignInCenter and the player is fetched.
     * Any other code, or JSON that fails to parse, is only logged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 8888) {
            if (data == null) {
                Log.e("AppActivity", "signIn inetnt is null");
                return;
            }
            String jsonSignInResult = data.getStringExtra("HUAWEIID_SIGNIN_RESULT");
            if (TextUtils.isEmpty(jsonSignInResult)) {
                Log.e("AppActivity", "SignIn result is empty");
                return;
            }
            try {
                HuaweiIdAuthResult signInResult = new HuaweiIdAuthResult().fromJson(jsonSignInResult);
                if (0 == signInResult.getStatus().getStatusCode()) {
                    Log.e("AppActivity", "Sign in success.");
                    Log.e("AppActivity", "Sign in result: " + signInResult.toJson());
                    SignInCenter.get().updateAuthHuaweiId(signInResult.getHuaweiId());
                    getCurrentPlayer();
                } else {
                    Log.e("AppActivity",
                            "Sign in failed: " + signInResult.getStatus().getStatusCode());
                }
            } catch (JSONException e) {
                Log.e("AppActivity", "Failed to convert json from signInResult.");
            }
        }

    }

    /**
     * Requests the signed-in player and logs its name, ID, level, sign timestamp and signature. An
     * ApiException logs its status code; other failures are ignored.
     */
    private void getCurrentPlayer() {
        Task<Player> task = Games.getPlayersClient(this).getCurrentPlayer();
        task.addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
                Log.e("AppActivity", "display:" + player.getDisplayName()
                        + "\n" + "playerId:" + player.getPlayerId()
                        + "\n" + "playerLevel:" + player.getLevel()
                        + "\n" + "timestamp:" + player.getSignTs()
                        + "\n" + "playerSign:" + player.getPlayerSign());
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    Log.e("AppActivity", "rtnCode:" + ((ApiException) e).getStatusCode());
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Back finishes the activity and ends the process. Each volume key moves the level one step,
     * since subVoice100 and addVoice100 return the new value and setVoice100 applies it. Returning
     * true only for the two volume keys keeps the system from also handling them.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {  // 此处无需super.onKeyDown();
        System.out.println("-------------onKeyDown--------keyCode" + keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.finish();
            System.exit(0);
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {

            int currentVoice = audio.subVoice100();
            audio.setVoice100(currentVoice);
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            int currentVoice = audio.addVoice100();
            audio.setVoice100(currentVoice);
        }


        return keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP;
    }

    /**
     * Pauses the WebView before the base call, hides the buoy, and tells the page that the screen
     * is off.
     */
    @Override
    protected void onPause() {
        // 游戏 切换  切出时候需要 pause
        mWebview.onPause();

        super.onPause();
        SDKDemoUtils.hideBottomUIMenu(activity);
        Games.getBuoyClient(this).hideFloatWindow();
        mWebview.evaluateJavascript("platfromsdk.screenOff();", new com.tencent.smtt.sdk.ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {

            }
        });
    }

    /**
     * Resumes the WebView and its timers, shows the buoy again, and tells the page that the screen
     * is back on.
     */
    @Override
    protected void onResume() {
        // 游戏 切换 切回时候 需要
        mWebview.onResume();
        mWebview.resumeTimers();
        super.onResume();
        Games.getBuoyClient(this).showFloatWindow();
        SDKDemoUtils.hideBottomUIMenu(activity);
        mWebview.evaluateJavascript("platfromsdk.screenOn();", new com.tencent.smtt.sdk.ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {

            }
        });
    }

    /**
     * Loads empty content and clears history to stop the page, then detaches the view from its
     * parent before destroying it. Setting the field to null lets later code test it.
     */
    @Override
    protected void onDestroy() {
        if (mWebview != null) {
            mWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebview.clearHistory();

            ((ViewGroup) mWebview.getParent()).removeView(mWebview);
            mWebview.destroy();
            mWebview = null;
        }

        super.onDestroy();
    }
    /**
     * Returns false when there is no connectivity service or no active network. Otherwise it
     * returns true only when the active network reports the CONNECTED state.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                return (info.getState() == NetworkInfo.State.CONNECTED);
            }
        }
        return false;
    }
    /**
     * Pings www.baidu.com and reports whether it answered.
     */
    public static final boolean ping() {
        String result = null;

        Process p = null;
        try {
            // -c 3 sends three packets and -w 100 sets an overall deadline of 100 seconds.
            p = Runtime.getRuntime().exec("ping -c 3 -w 100 " + "www.baidu.com");// ping3次
            // 读取ping的内容，可以不加
            InputStream input = p.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            StringBuffer stringBuffer = new StringBuffer();
            String content = "";
            // All output is read before waitFor, so the child process cannot block on a full
            // output pipe.
            while ((content = in.readLine()) != null) {
                stringBuffer.append(content);
            }
            System.out.println("------ping-----result content : "
                    + stringBuffer.toString());
            // PING的状态
            int status = p.waitFor();
            // Exit status 0 returns true; any other status, an IOException or an interruption ends
            // at return false. result is only used for the log line.
            if (status == 0) {
                result = "success";
                return true;
            } else {
                result = "failed";
            }
        } catch (IOException e) {
            result = "IOException";
        } catch (InterruptedException e) {
            result = "InterruptedException";
        } finally {
            // The finally block always kills the child process, even after the early return true.
            System.out.println("------result-----result =  " + result);
            if (p != null) {
                p.destroy();
            }
        }
        return false;
    }
    /**
     * Set by GameStart; loginCallBack waits for it.
     */
    public boolean isLoadGame = false;
    /**
     * Set once the login ID has been sent, so it is sent only once.
     */
    public boolean isCallback = false;


    public String loginUID = "";

    public void tanchuan()
    {

    }
    /**
     * Returns the ANDROID_ID setting string, read through Settings.System using the
     * Settings.Secure key name.
     */
    public static String getIMEI(Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
    /**
     * Reloads the ID on every call, then passes three guards in turn: the game must be loaded, the
     * ID must not be empty, and the ID must not have been sent already. If GameStart runs twice,
     * the first call sends the ID and the second stops at isCallback.
     */
    public void loginCallBack()
    {

        this.loginUID = getIMEI(activity);
        Log.d("qygad", this.loginUID);

        Log.d("qygad", "loadgame" + this.isLoadGame + "   loginuid = " + this.loginUID + "   isCallback ==" + this.isCallback);
        if (!this.isLoadGame) {
            return;
        }
        if ("".equals(loginUID)) {
            return;
        }
        if (isCallback) {
            return;
        }
        // Set before posting to the UI thread, so a second call made before the script runs still
        // returns early.
        this.isCallback = true;

        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The ID is placed inside double quotes in the script; an ID of abc runs
                // SDK.LoginFinish("abc");.
                mWebview.evaluateJavascript("SDK.LoginFinish(\""+MainActivity.this.loginUID+"\");", new com.tencent.smtt.sdk.ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                });
            }
        });



    }
}
