/*
 * Process-wide singleton that counts started activities and lets AppStateListener objects hear
 * when the app enters or leaves the foreground. register hooks a LifecycleCallbacks into the
 * Application. Only that class updates foregroundCount and walks listeners, so nothing is counted
 * or reported before register runs.
 */
package com.sankuai.meituan.ditto.base.platform.lifecycle

import android.app.Application
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import unnamed.AppStateListener

object AppLifecycleMonitor {
    // Number of currently started activities
    @JvmField
    var foregroundCount = 0
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @kotlin.jvm.JvmField
    public val listeners: MutableList<AppStateListener> = ArrayList<AppStateListener>()

    @JvmField
    var callbacks: Application.ActivityLifecycleCallbacks? = null

    fun register(app: Application) {
        if (PatchProxy.isSupport(arrayOf(app), this, changeQuickRedirect, 2177051)) {
            PatchProxy.accessDispatch(arrayOf(app), this, changeQuickRedirect, 2177051)
            return
        }

        // Each call creates and registers a new LifecycleCallbacks and keeps only the latest one
        // in callbacks.
        callbacks = LifecycleCallbacks()
        app.registerActivityLifecycleCallbacks(callbacks)
    }

    fun addListener(listener: AppStateListener) {
        if (PatchProxy.isSupport(arrayOf(listener), this, changeQuickRedirect, 2822527)) {
            PatchProxy.accessDispatch(arrayOf(listener), this, changeQuickRedirect, 2822527)
            return
        }

        listeners.add(listener)
    }

    fun removeListener(listener: AppStateListener) {
        if (PatchProxy.isSupport(arrayOf(listener), this, changeQuickRedirect, 13828243)) {
            PatchProxy.accessDispatch(arrayOf(listener), this, changeQuickRedirect, 13828243)
            return
        }

        listeners.remove(listener)
    }

    init {
        com.meituan.android.paladin.a.c(-1508064593468570675L)
    }
}
