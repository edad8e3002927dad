/*
 * Callback for one ad display, told when it shows, fails to show, or closes.
 */
package com.elvilia.toponlib;

/**
 * 广告展示结果回调
 */
public interface JuHeAdListener {

    void showSuccess();

    void showFailed();

    void close();
}
