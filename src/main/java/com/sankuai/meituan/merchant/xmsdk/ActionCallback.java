package com.sankuai.meituan.merchant.xmsdk;

/**
 * A session registered with {@link SDKManager#putSession(String, Object)}: whoever looks the
 * session up runs its action.
 */
public interface ActionCallback {

    void execute();
}
