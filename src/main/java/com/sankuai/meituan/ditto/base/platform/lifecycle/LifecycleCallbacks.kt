/*
 * Counts started activities in AppLifecycleMonitor and turns the 0-to-1 and 1-to-0 transitions
 * into foreground and background notifications.
 */
package com.sankuai.meituan.ditto.base.platform.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

class LifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        // Listeners are told before the increment, so during onAppForeground foregroundCount still
        // reads 0. E.g. A starts (0→1, foreground), B starts (2), A stops (1), B stops (0,
        // background).
        if (AppLifecycleMonitor.foregroundCount == 0) {
            AppLifecycleMonitor.foregroundCount = 0
            for (listener in AppLifecycleMonitor.listeners) {
                listener.onAppForeground()
            }
        }
        AppLifecycleMonitor.foregroundCount++
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        --AppLifecycleMonitor.foregroundCount
        // Clamping at zero keeps a stop for an activity started before registration from driving
        // the count negative.
        if (AppLifecycleMonitor.foregroundCount <= 0) {
            AppLifecycleMonitor.foregroundCount = 0
            for (listener in AppLifecycleMonitor.listeners) {
                listener.onAppBackground()
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (AppLifecycleMonitor.foregroundCount <= 0) {
            AppLifecycleMonitor.foregroundCount = 0
        }
    }
}
