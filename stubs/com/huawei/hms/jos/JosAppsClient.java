/*
 * Stand-in for Huawei Mobile Services' game app client (not served by any registry here).
 * There is no games service to start: init does nothing.
 */
package com.huawei.hms.jos;

public class JosAppsClient {

    public void init() {
    }
}
