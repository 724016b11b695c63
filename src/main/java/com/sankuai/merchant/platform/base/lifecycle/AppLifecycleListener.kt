/*
 * Callbacks that MerchantLifeCycleObserver invokes when the app moves between foreground and
 * background.
 */
package com.sankuai.merchant.platform.base.lifecycle

/**
 * 生命周期监听者
 */
public interface AppLifecycleListener {
    public fun onForeground()

    public fun onBackground()

    public fun onForegroundAfterBackground()
}
