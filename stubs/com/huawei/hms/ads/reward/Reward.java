/*
 * Stand-in for Huawei Mobile Services' reward item (not served by any registry here).
 */
package com.huawei.hms.ads.reward;

public class Reward {
}
