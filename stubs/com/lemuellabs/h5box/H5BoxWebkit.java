/*
 * Stand-in for the H5Box wrapper of a system game WebView (not served by any registry here).
 * It keeps the activity and the view; nothing else of it is called.
 */
package com.lemuellabs.h5box;

import android.app.Activity;
import android.webkit.WebView;

public class H5BoxWebkit {

    private final Activity activity;
    private final WebView webView;

    public H5BoxWebkit(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }
}
