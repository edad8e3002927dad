/*
 * Stand-in for the H5Box wrapper of an X5 game WebView (not served by any registry here).
 * It keeps the activity and the view; nothing else of it is called.
 */
package com.lemuellabs.h5box;

import android.app.Activity;

import com.tencent.smtt.sdk.WebView;

public class H5Box {

    private final Activity activity;
    private final WebView webView;

    public H5Box(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }
}
