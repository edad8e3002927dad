/*
 * Stand-in for Huawei Mobile Services' signed-in account (not served by any registry here).
 * It holds the account fields of a sign-in result as JSON.
 */
package com.huawei.hms.support.hwid.result;

import org.json.JSONObject;

public class AuthHuaweiId {

    final JSONObject json;

    AuthHuaweiId(JSONObject json) {
        this.json = json;
    }
}
