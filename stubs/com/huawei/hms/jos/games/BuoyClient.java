/*
 * Stand-in for Huawei Mobile Services' floating game buoy (not served by any registry here).
 * There is no games service to draw it: showing and hiding do nothing.
 */
package com.huawei.hms.jos.games;

public class BuoyClient {

    public void showFloatWindow() {
    }

    public void hideFloatWindow() {
    }
}
