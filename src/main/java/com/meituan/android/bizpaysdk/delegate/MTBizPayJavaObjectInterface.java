/*
 * Accepts the delegate to call when pay resources fail to load.
 */
package com.meituan.android.bizpaysdk.delegate;

public interface MTBizPayJavaObjectInterface {
    /**
     * 设置资源加载失败的回调
     */
    void setPayResourceLoadFailedDelegate(MTBizPayResourceLoadFailedDelegate delegate);
}
