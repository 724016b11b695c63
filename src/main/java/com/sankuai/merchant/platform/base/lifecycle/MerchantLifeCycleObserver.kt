/*
 * Sends app foreground and background events to listeners kept in one string-keyed map that all
 * callers share. notifyAppBackground sets the inBackground flag. The next notifyAppForeground
 * clears it and calls onForegroundAfterBackground, while a foreground call with the flag clear
 * calls onForeground. Each entry point first checks PatchProxy with its own id and, if supported,
 * dispatches there and skips its body.
 */
package com.sankuai.merchant.platform.base.lifecycle

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.merchant.platform.utils.LogUtils2
import java.util.HashMap

object MerchantLifeCycleObserver {

    init {
        com.meituan.android.paladin.b.a("")
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmField
    val listeners: HashMap<String, AppLifecycleListener> = HashMap()

    @JvmField
    var inBackground = false

    @JvmStatic
    fun registerListener(key: String, listener: AppLifecycleListener) {
        val args = arrayOf<Any?>(key, listener)
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 1971864)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 1971864)
            return
        }
        // A second registration under the same key replaces the earlier listener, so each key
        // holds at most one.
        listeners.put(key, listener)
    }

    @JvmStatic
    fun notifyAppForeground() {
        val args = arrayOfNulls<Any>(0)
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 2335228)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 2335228)
            return
        }
        LogUtils2.d("", "MerchantLifeCycleObserver", "onAppForeground")
        // For example, background then foreground gives onBackground then
        // onForegroundAfterBackground, and a second foreground call gives onForeground.
        if (inBackground) {
            inBackground = false
            listeners.values.forEach {
                it.onForegroundAfterBackground()
            }
        } else {
            listeners.values.forEach {
                it.onForeground()
            }
        }
    }

    @JvmStatic
    fun notifyAppBackground() {
        val args = arrayOfNulls<Any>(0)
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 15885556)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 15885556)
            return
        }
        LogUtils2.d("", "MerchantLifeCycleObserver", "onAppBackground")
        inBackground = true
        listeners.values.forEach {
            it.onBackground()
        }
    }

}
