/*
 * Callback told when a Wx call starts and handed its error message.
 */
package com.meituan.epassport.thirdparty.wxapi;

public interface WxApiCallback {
    void onWxStart();
    void onWxResult(String errMsg);
}
