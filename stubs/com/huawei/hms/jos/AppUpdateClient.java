/*
 * Stand-in for Huawei Mobile Services' app update client (not served by any registry here).
 * There is no app store here: every check answers that there is no update.
 */
package com.huawei.hms.jos;

import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {

    public static final String EXTRA_STATUS = "status";
    public static final int NO_UPGRADE_INFO = 3;

    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        callBack.onUpdateInfo(new Intent().putExtra(EXTRA_STATUS, NO_UPGRADE_INFO));
    }
}
