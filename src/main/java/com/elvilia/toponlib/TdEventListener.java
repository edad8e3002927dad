/*
 * Callback that receives each ad-tracking event by name, such as videoStart or bannerLoad.
 */
package com.elvilia.toponlib;

/**
 * 广告事件统计回调
 */
public interface TdEventListener {

    void event(String eventName);
}
