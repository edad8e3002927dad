/*
 * Sets up the whole process: it starts the ad SDK with the app id, hands the application to the
 * mobile services utility, and prepares the X5 web kernel. Below Android 6.0 (API 23),
 * loadX5(false) starts X5 initialization with cb, whose onViewInitFinished sends its result back
 * through loadX5. On 6.0 and later, x5Load is set to true at once and no initialization is
 * started.
 */
package com.example.carson_ho.webview_demo;

import android.app.Application;
import android.os.Build;
import android.util.Log;

import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.elvilia.toponlib.JuHeAdSdk;
import com.tencent.smtt.sdk.QbSdk;

public class MainApplication extends  Application  {

	public static boolean x5Load = false;

	/**
	 * Read by SplashAdActivity to choose between its test slot id and the release slot id.
	 */
	public static boolean isKaipingDebug = false;

	public static Application application;

	QbSdk.PreInitCallback cb;

	@Override
	public void onCreate() {
		super.onCreate();
		application = this;
		JuHeAdSdk.getInstance().initOnApplication(application, "YOUR_APP_ID","",false);

		HuaweiMobileServicesUtil.setApplication(this);
		//x5浏览器内核加载
		cb = new QbSdk.PreInitCallback() {
			@Override
			public void onCoreInitFinished() {
			}

			@Override
			public void onViewInitFinished(boolean isX5) {
				Log.d("app", " onViewInitFinished is " + isX5);
				System.out.println("+++++++++++ load");
				loadX5(isX5);
			}
		};
		//6.0以下初始化x5内核，6.0及以上直接标记为已加载
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M){ //Build.VERSION_CODES.M是安卓6.0
			loadX5(false);
		}else  {
			x5Load = true;
		}
	}

	/**
	 * true marks the kernel as loaded. false starts X5 initialization, which later reports back
	 * here through cb.
	 */
	public void loadX5(boolean load){

		if(load){
			x5Load = true;
			System.out.println("+++++++++++ load true");
		}else{
			System.out.println("+++++++++++ load false");
			QbSdk.initX5Environment(getApplicationContext(), cb);
		}
	}

}
