/*
 * Stand-in for Huawei Mobile Services' sign-in service (not served by any registry here).
 * No account is signed in on this device: a silent sign-in fails with an ApiException, and the
 * sign-in intent names the sign-in screen, which is not installed here.
 */
package com.huawei.hms.support.hwid.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class HuaweiIdAuthService {

    public static final String ACTION_SIGN_IN = "com.huawei.hms.account.SIGN_IN";

    public Task<AuthHuaweiId> silentSignIn() {
        return new Task<>(null, new ApiException(new Status(Status.SIGN_IN_REQUIRED)));
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }
}
