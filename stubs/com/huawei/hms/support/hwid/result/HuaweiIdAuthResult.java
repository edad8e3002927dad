/*
 * Stand-in for Huawei Mobile Services' sign-in result (not served by any registry here).
 * It reads and writes the JSON that the sign-in screen returns:
 * {"status": {"statusCode": 0}, "huaweiId": {"openId": "...", "displayName": "..."}}.
 */
package com.huawei.hms.support.hwid.result;

import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

public class HuaweiIdAuthResult {

    private Status status;
    private AuthHuaweiId huaweiId;

    public HuaweiIdAuthResult fromJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        status = new Status(object.getJSONObject("status").getInt("statusCode"));
        JSONObject account = object.optJSONObject("huaweiId");
        huaweiId = account == null ? null : new AuthHuaweiId(account);
        return this;
    }

    public String toJson() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("status", new JSONObject().put("statusCode", status.getStatusCode()));
        if (huaweiId != null) {
            object.put("huaweiId", huaweiId.json);
        }
        return object.toString();
    }

    public Status getStatus() {
        return status;
    }

    public AuthHuaweiId getHuaweiId() {
        return huaweiId;
    }
}
