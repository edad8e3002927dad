/*
 * Stand-in for Huawei Mobile Services' task success listener (not served by any registry here).
 */
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {

    void onSuccess(TResult result);
}
