/*
 * Hosts a game page from the app's assets in a full-screen WebView and links it to native sign-in,
 * ad and update services. onCreate sets up and loads the WebView, starts the app client and the ad
 * SDK, checks for updates, starts sign-in, and then exposes a bridge object to the page as the
 * global android. Bridge calls that touch the WebView or an ad post to the UI thread. Results go
 * back to the page through evaluateJavascript calls such as SDK.videoSuccess(), SDK.PaySuccess(id)
 * and SDK.LoginFinish(uid). Silent sign-in falls back to a sign-in screen whose result comes back
 * in onActivityResult under request code 8888, and the lifecycle methods tell the page about
 * screen on and off.
 */
package com.example.carson_ho.webview_demo;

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
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.games.BuoyClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.result.HuaweiIdAuthResult;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.lemuellabs.h5box.H5BoxWebkit;
import com.elvilia.toponlib.JuHeAdListener;
import com.elvilia.toponlib.JuHeAdSdk;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;

public class MainActivityWebkit extends Activity{

	WebView mWebview ;
	WebSettings mWebSettings;
	AudioMngHelper audio;
	TextView tishi;

	/**
	 * Set to the latest instance in onCreate. Bridge methods, sign-in listeners and loginCallBack
	 * use it to post to the UI thread and to call the SDKs.
	 */
	public static  Activity activity;
	ViewGroup vg ;

	Handler handlertishi = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			tishi.setText("网络不给力，请检查网络后重试");

		};
	};


	/**
	 * Created with the activity on the main thread, so handleMessage runs there, which
	 * evaluateJavascript needs. showVideo's success callback posts here with a 300 ms delay to
	 * tell the page that the video finished.
	 */
	public Handler handlervideo = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mWebview.evaluateJavascript("SDK.videoSuccess();", new ValueCallback<String>() {
				@Override
				public void onReceiveValue(String s) {

				}
			});
		};
	};

	public Handler handlerinit = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		};
	};

	@Override
	 protected void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  activity = this;

			  // The WebView is built in code and becomes the whole content view at setContentView,
			  // so its parent is the content frame that onDestroy later removes it from.
			  mWebview =new WebView(this);
			  //设置WebView属性，能够执行JavaScript脚本
			  mWebview.getSettings().setJavaScriptEnabled(true);
			//file协议页面不可跨源访问
			  mWebview.getSettings().setAllowUniversalAccessFromFileURLs(false);
			//开启本地DOM storage
			  mWebview.getSettings().setDomStorageEnabled(true);
			//开启application缓存
			 mWebview.getSettings().setAppCacheEnabled(true);

			mWebview.setFocusableInTouchMode(true);
			mWebview.setFocusable(true);

			String cacheDirPath = getApplication().getCacheDir().getAbsolutePath();
			getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();

			//设置application的缓存目录
			mWebview.getSettings().setAppCachePath(cacheDirPath);
			//开启数据库存储
			mWebview.getSettings().setDatabaseEnabled(true);
			 mWebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			 //LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
			mWebview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

			  //设置可以访问文件
			  mWebview.getSettings().setAllowFileAccess(true);

			  mWebSettings=mWebview.getSettings();
			  mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			  // 定义webview加载url
			  mWebview.loadUrl("file:///android_asset/web/index.html");
			  setContentView(mWebview);

			  // The app client and the ad SDK are started against this activity before the update
			  // check and sign-in run.
			  JosApps.getJosAppsClient(activity, null).init();

		JuHeAdSdk.getInstance().initOnActivity(activity,  "YOUR_AD_ID_1","YOUR_AD_ID_2" ,"YOUR_AD_ID_3" ,false);

		checkUpdate();
		// Starts with silent sign-in; a failure can open the sign-in screen, whose result arrives
		// in onActivityResult.
		login();

			  mWebview.setWebViewClient(new WebViewClient() {
				  @Override
				  public boolean shouldOverrideUrlLoading(WebView view, String url) {
					  view.loadUrl(url);

					  return true;
				  }
				  @Override
				  public void onPageFinished(WebView view, String url) {
					  super.onPageFinished(view, url);

				  }
			  });
	  // Only the @JavascriptInterface methods of this object can be called from the page. They run
	  // on a WebView background thread, which is why the methods that touch the WebView, ads or
	  // the navigation bar post Runnables to the UI thread.
	  mWebview.addJavascriptInterface(new Object() {
		@JavascriptInterface
		public void onBegin(String taskName){
			Log.d("qygad", "onBegin" + taskName);
		}

		@JavascriptInterface
		public void onCompleted(String taskName){
			Log.d("qygad", "onCompleted" + taskName);
		}

		@JavascriptInterface
		public void onFailed(String taskName, String cause){
			Log.d("qygad", "onFailed" + taskName + "cause" + cause);
		}

		//退出游戏（JS调本地方法）
		@JavascriptInterface
		public void exitGame(){
			System.out.println("JS调Java退出");
		}


		//查看视频广告(JS调本地方法）
		@JavascriptInterface
		public void showVideo(int num){
			System.out.println("JS调Java视频广告"+num);
			// Ads are shown from the UI thread. On showSuccess, the page is told through the
			// delayed handlervideo message rather than directly from the callback.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					JuHeAdSdk.getInstance().showVideo(new JuHeAdListener() {
						@Override
						public void showSuccess() {
							//视频播放完成，回调给js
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

		//插屏广告(JS调本地方法）
		@JavascriptInterface
		public void showAD(int num) {
			System.out.println("JS调Java插屏广告"+num);

		}

		// Parallel tables: entry i of payname pairs with entry i of paycount. For example, index 2
		// pairs 60600金币 with 600, and index 0 is an empty entry with count 0.
		public String payname[] = {"","10000金币","60600金币","306000金币",
				"701000金币","1330000金币","3450000金币","特惠礼包","周卡"};
		public int paycount[]={0,100,600,3000,6800,12800,32800,100,1000};

		//支付(JS调本地方法）
		@JavascriptInterface
		public void pay(final int _id) {
			System.out.println("JS调Java支付" + _id);
			Log.d("qygad","支付id"+_id);
			// Reports success to the page at once with the same id, then hides the navigation bar
			// again. For example, pay(3) runs SDK.PaySuccess(3); on the page.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					mWebview.evaluateJavascript("SDK.PaySuccess(" + _id + ");", new ValueCallback<String>() {
						@Override
						public void onReceiveValue(String s) {

						}
					});
					SDKDemoUtils.hideBottomUIMenu(activity);
				}
			});


		}


		//显示按钮(JS调本地方法）
		@JavascriptInterface
		public boolean showGGBtn(int adindex) {
			System.out.println("JS调Java按钮判断了");
			// Returns true for any index, so the page treats every ad button as available.
			return true;
		}


		//统计(JS调本地方法）
		@JavascriptInterface
		public void tongji(String btnname) {
			System.out.println("JS调Java的统计=====>" + btnname);

		}

		@JavascriptInterface
		public void showBanner(int position) {
			System.out.println("JS调Java的Banner广告"+position);


		}

		@JavascriptInterface
		public void quitgame(){
		}

		@JavascriptInterface
		public void GameStart() {

			Log.d("qygad", "进入游戏");

			Log.i("qygad", "vg:" + vg);


			MainActivityWebkit.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {

				}
			});

			  //开始执行时
			isLoadGame = true;
			// isLoadGame is set before this call because loginCallBack returns early while it is
			// false.
			loginCallBack();
		}


		@JavascriptInterface
		public void showChaPing(int type) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					JuHeAdSdk.getInstance().showChaPing(new JuHeAdListener() {
						@Override
						public void showSuccess() {

							Log.d("qygad","showSuccess_chaping");

						}

						@Override
						public void showFailed() {
							Log.d("qygad","showFailed_chaping");
						}

						@Override
						public void close() {

						}
					});

				}
			});

		}

		@JavascriptInterface
		public void CloseBannerAD(int num){
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					JuHeAdSdk.getInstance().closeBanner();
				}
			});
		}

		@JavascriptInterface
		public void BannerADTop(){
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
				}
			});
		}

		@JavascriptInterface
		public void closebanner(){
			Log.d("qygad","关闭");
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
 					SDKDemoUtils.hideBottomUIMenu(activity);
				}
			});

		}

		},"android");

	  mWebview.setWebChromeClient(new WebChromeClient(){
		  @Override
		  public void onReceivedTitle(WebView view, String title) {
			  System.out.println("标题在这里");
		  }

		  /**
		   * 加载进度回调
		   */
		  @Override
		  public void onProgressChanged(WebView view, int newProgress) {
			  // Progress below 100 and exactly 100 are logged the same way; the 100 case also logs
			  // vg.
			  if(newProgress<100){
				  String progress = newProgress+"%";
				  System.out.println("加载进度"+progress);

			  }else if(newProgress == 100){

				  String progress = newProgress+"%";
				  System.out.println("加载进度"+progress);
				  Log.i("qygad",vg+"");
			  }
		  }
	  });

	  mWebview.setWebViewClient(new WebViewClient() {
		  @Override
		  public void onPageStarted(WebView view, String url, Bitmap favicon) {

			  System.out.println("开始加载了");
		  }

		  @Override
		  public void onPageFinished(WebView view, String url) {
			  System.out.println("结束加载了");

		  }
	  });
				  //H5Box对Webview进行封装

				  new H5BoxWebkit(activity,mWebview);

		audio = new AudioMngHelper(this);

		 }

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	//检查是否有新版本
	private void checkUpdate() {
		// Every update-check callback is empty, so the check's outcome has no effect here.
		JosApps.getAppUpdateClient(this).checkAppUpdate(this, new CheckUpdateCallBack() {
			@Override
			public void onUpdateInfo(Intent intent) {}

			@Override
			public void onMarketInstallInfo(Intent intent) {}

			@Override
			public void onMarketStoreError(int i) {}

			@Override
			public void onUpdateStoreError(int i) {}
		});
	}

	//华为登录
	public void login(){
		Task<AuthHuaweiId> task;
		HuaweiIdAuthParams authParams = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).createParams();
		task = HuaweiIdAuthManager.getService(activity, authParams).silentSignIn();
		// When silent sign-in succeeds, the floating buoy window is shown.
		task.addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
			@Override
			public void onSuccess(AuthHuaweiId authHuaweiId) {
				BuoyClient buoyClient = Games.getBuoyClient(activity);
				buoyClient.showFloatWindow();
				Log.e("Appactivity", "sigin success");
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				// Only an ApiException leads to the interactive sign-in screen; any other failure
				// ends the attempt. Request code 8888 is matched in onActivityResult.
				if (e instanceof ApiException) {
					int rtnCode = ((ApiException)e).getStatusCode();
					Log.e("Appactivity", "sigin failed" + rtnCode);
					//静默登录失败，改用登录界面
					HuaweiIdAuthParams authParams = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).createParams();
					HuaweiIdAuthService service = HuaweiIdAuthManager.getService(activity, authParams);
					Intent signInIntent = service.getSignInIntent();
					activity.startActivityForResult(signInIntent, 8888);
				}
			}
		});
	}

	//完成登录授权后，您可以在onActivityResult方法中接收登录结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles only the sign-in screen started by login. The result comes as JSON in the
		// HUAWEIID_SIGNIN_RESULT extra, and a null intent or an empty string stops processing.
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

				// Status code 0 counts as success. The account is stored in SignInCenter before
				// the player lookup, so later readers of SignInCenter see it.
				if(0 == signInResult.getStatus().getStatusCode()){
					Log.e("AppActivity", "Sign in success.");
					Log.e("AppActivity", "Sign in result: " + signInResult.toJson());
					SignInCenter.get().updateAuthHuaweiId(signInResult.getHuaweiId());
					//Obtain display name, openId and so on.
					getCurrentPlayer();
				}else {
					Log.e("AppActivity", "Sign in failed: " + signInResult.getStatus().getStatusCode());
				}
			} catch (JSONException jsonException) {
				Log.e("AppActivity", "Failed to convert json from signInResult.");
			}
		}
	}

	//登录成功调用 获取玩家信息
	private void getCurrentPlayer() {
		// Looks up the current player after a successful interactive sign-in and only logs the
		// details; an ApiException is logged with its status code, and other failures are ignored.
		PlayersClient playersClient = Games.getPlayersClient(MainActivityWebkit.this);
		Task<Player> task = playersClient.getCurrentPlayer();
		task.addOnSuccessListener(new OnSuccessListener<Player>() {
			@Override
			public void onSuccess(Player player) {
				//Get display name, player id and so on.
				Log.e("AppActivity", "display:" + player.getDisplayName()+"\nplayerId:"+player.getPlayerId()+"\nplayerLevel:"+player.getLevel()
						+"\ntimestamp:"+player.getSignTs()+"\nplayerSign:"+player.getPlayerSign());
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				if (e instanceof ApiException) {
					int rtnCode = ((ApiException)e).getStatusCode();
					Log.e("AppActivity", "rtnCode:"+rtnCode);
				}
			}
		});

	}


	 @Override
	 public boolean onKeyDown(final int keyCode, KeyEvent event) {
	  // 返回键退出

		 System.out.println("-------------onKeyDown--------keyCode" + keyCode);

		 // Back ends the activity and the whole process instead of moving back through the page
		 // history.
		 if (keyCode==KeyEvent.KEYCODE_BACK) {
			 mWebview.goBack();
			 activity.finish();
			 System.exit(0);
		 }

		 if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {//音量减小
			 audio.setVoice100(audio.subVoice100());
		 }
		 if (keyCode == KeyEvent.KEYCODE_VOLUME_UP){//音量增加
				audio.setVoice100(audio.addVoice100());
		 }

	  // Only the two volume keys are reported as handled; every other key, back included, returns
	  // false.
	  return keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP;
	 }


	@Override
	protected void onPause(){
		// The WebView is paused before the superclass call; then the floating window is hidden,
		// the navigation bar is re-hidden and the page is told the screen is off. onResume mirrors
		// these steps with screenOn.
		mWebview.onPause();
		super.onPause();

		BuoyClient buoyClient = Games.getBuoyClient(MainActivityWebkit.this);
		buoyClient.hideFloatWindow();

		SDKDemoUtils.hideBottomUIMenu(activity);

		mWebview.evaluateJavascript("platfromsdk.screenOff();", new ValueCallback<String>() {
			@Override
			public void onReceiveValue(String s) {

			}
		});

	}

	@Override
	protected void onResume(){
		mWebview.onResume();
		// resumeTimers restarts the WebView's JavaScript timers, which are shared by all WebViews
		// in the process.
		mWebview.resumeTimers();
		super.onResume();

		BuoyClient buoyClient = Games.getBuoyClient(MainActivityWebkit.this);
		buoyClient.showFloatWindow();

		SDKDemoUtils.hideBottomUIMenu(activity);

		mWebview.evaluateJavascript("platfromsdk.screenOn();", new ValueCallback<String>() {
			@Override
			public void onReceiveValue(String s) {

			}
		});

	}

	 @Override
	 protected void onDestroy() {


		 if (mWebview != null) {
			 // The page is replaced with empty content and the history is cleared, then the view
			 // is detached from its parent before destroy. Nulling the field makes the null check
			 // skip this teardown on a later pass.
			 mWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			 mWebview.clearHistory();

			 ((ViewGroup) mWebview.getParent()).removeView(mWebview);
			 mWebview.destroy();
			 mWebview = null;
		 }
		 super.onDestroy();
	 }


	 public void tanchuan(){

	 }


	 /** 检测网络是否可以用 */
	 public static boolean isNetworkAvailable(Context context) {
		 ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(
				 Context.CONNECTIVITY_SERVICE);
		 // A null ConnectivityManager falls through to false.
		 if (connectivity == null) {
		 } else {
			 NetworkInfo info = connectivity.getActiveNetworkInfo();
			 // True only when an active network exists, reports itself connected, and its state is
			 // CONNECTED.
			 if (info != null) {
				 if (info.isConnected()) {
					 if (info.getState() == NetworkInfo.State.CONNECTED) {
						 return true;
					 }
				 }
			 }
		 }
		 return false;
	 }
	 /** * ping 百度检测网络连接 返回true则连接成功 */
	 public static final boolean ping() {
		 String result = null; Process p = null; try {
			 String ip = "www.baidu.com";
			 // Sends 3 packets to a fixed host with a 100-second deadline. All output is read
			 // before waitFor so that the child cannot stall on a full pipe. Exit status 0 gives
			 // true; any other status, an IOException or an interruption gives false, and the
			 // process is destroyed in finally in every case.
			 p = Runtime.getRuntime().exec("ping -c 3 -w 100 " + ip);
			 InputStream input = p.getInputStream();
			 BufferedReader in = new BufferedReader(new InputStreamReader(input));
			 StringBuffer buffer = new StringBuffer();
			 String line = "";
			 while ((line = in.readLine()) != null) { buffer.append(line); }
			 System.out.println("------ping-----result content : " + buffer.toString());
			 // ping的状态
			 int status = p.waitFor();
			 if (status == 0) {
				 result = "success";
				 return true;
			 } else { result = "failed"; }
		 } catch (IOException e) {
			 result = "IOException";
		 } catch (InterruptedException e) {
			 result = "InterruptedException";
		 } finally {
			 System.out.println("------result-----result =  " + result);
			 if (p != null) { p.destroy(); }
		 }
		 return false; }

	 //获取设备的唯一ID
	 public static String getIMEI(Context context) {
		 // Reads the device's Android ID through the content resolver; loginCallBack passes it to
		 // the page as the player UID.
		 return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	// 登录成功之后调用
	public String loginUID = "";
	/**
	 * Makes the login callback one-shot: it is set just before the page is notified and is never
	 * cleared.
	 */
	public boolean isCallback = false;
	/**
	 * Set by the page's GameStart call; loginCallBack does nothing until it is true.
	 */
	public boolean isLoadGame = false;
	public void loginCallBack(){
    	// 将设备ID作为玩家UID传递给JS
		loginUID = this.getIMEI(activity);

		Log.d("qygad","loadgame"+isLoadGame + "   loginuid = "+loginUID+"   isCallback ==" +isCallback);
		// Three guards: the game must be loaded, the ID non-empty and no callback sent yet. For
		// example, if GameStart runs while the ID reads as "", the method returns without setting
		// isCallback, so a later call can still notify the page.
		if(!isLoadGame) return;
		if("".equals(loginUID)) return;
		if(isCallback) return;

		isCallback = true;
		Log.d("qygad","callback js login == "+loginUID);
		Log.d("qygad","SDK.LoginFinish("+loginUID+");");
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The UID is wrapped in double quotes so the page receives it as a string literal,
				// e.g. SDK.LoginFinish("abc123");.
				mWebview.evaluateJavascript("SDK.LoginFinish(\""+loginUID+"\");", new ValueCallback<String>() {
					@Override
					public void onReceiveValue(String s) {

					}
				});
			}
		});
	}

}
