/*
 * Stand-in for Huawei Mobile Services' task failure listener (not served by any registry here).
 */
package com.huawei.hmf.tasks;

public interface OnFailureListener {

    void onFailure(Exception e);
}
