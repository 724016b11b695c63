/*
 * Receives WeChat SDK OAuth events through OAuthListener, and exposes its activity and controls to
 * show or hide loading.
 */
package com.meituan.epassport.libcore.modules.wxloginbyscan;

import android.support.v4.app.FragmentActivity;

import com.tencent.mm.opensdk.diffdev.OAuthListener;

public interface WxScanView extends OAuthListener {

    FragmentActivity getFragmentActivity();

    void showLoading();

    void hideLoading();

}
