/*
 * An eagerly created singleton that holds the signed-in account. The field is static and shared
 * across the process, stays null until MainActivityWebkit's onActivityResult stores a successful
 * sign-in, and is overwritten on each update.
 */
package com.example.carson_ho.webview_demo;

import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class SignInCenter {
	private static SignInCenter INS = new SignInCenter();
	private static AuthHuaweiId currentAuthHuaweiId;

	// Singleton.
	public static SignInCenter get(){
		return INS;
	}

	public void updateAuthHuaweiId(AuthHuaweiId authHuaweiId){
		currentAuthHuaweiId = authHuaweiId;
	}

	//Obtain display name, openId and so on.
	public AuthHuaweiId getAuthHuaweiId(){
		return currentAuthHuaweiId;
	}
}
