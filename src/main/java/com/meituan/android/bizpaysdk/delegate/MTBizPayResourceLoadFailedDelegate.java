package com.meituan.android.bizpaysdk.delegate;

import java.util.ArrayList;

/**
 * Core and normal failures report a list of URLs sharing one code. A main-frame failure reports a
 * single URL with no code.
 */
public interface MTBizPayResourceLoadFailedDelegate {
    /**
     * 收银台核心资源加载失败的回调方法
     *
     * @param failedUrls 失败的资源url
     * @param failedCode 失败的错误码
     */
    void coreResourceLoadFailed(ArrayList<String> failedUrls, String failedCode);

    /**
     * 收银台非核心资源加载失败的回调方法
     *
     * @param failedUrls 失败的资源url
     * @param failedCode 失败的错误码
     */
    void normalResourceLoadFailed(ArrayList<String> failedUrls, String failedCode);

    /**
     * 收银台主链接加载失败的回调方法
     *
     * @param failedUrl 失败的资源url
     */
    void mainFrameLoadFailed(String failedUrl);
}
