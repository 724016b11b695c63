/*
 * Sets up a VideoEnvironmentInitializer for image caching. It gives the initializer a monitor
 * callback, a timeout and two cache sizes from ImageCacheConfig, then starts it with the app's API
 * service on the UI thread. The nested MonitorCallback forwards the initializer's pv reports to
 * the service monitor. isReady depends only on StartupState.startupConfig being non-null, not on
 * anything this task sets.
 */
package com.sankuai.merchant.init.task

import android.app.Application
import com.meituan.android.merchant.appshell.AppShellGlobal
import com.sankuai.merchant.launcher.base.LaunchTask
import unnamed.ImageCacheConfig
import unnamed.PvReporter2
import unnamed.StartupState
import unnamed.VideoEnvironmentInitializer

/**
 * 图片管理初始化
 */
class ImageManagerInitTask : LaunchTask {
    companion object {
        init {
            com.meituan.android.paladin.a.c(-6649923316999631872L)
        }
    }

    constructor() : super("ImageManagerInitTask") {}
    constructor(taskName: String) : super(taskName) {}

    override fun runTask(application: Application?) {
        val initializer = VideoEnvironmentInitializer(application)
        initializer.setListener(MonitorCallback())
        initializer.setTimeout(ImageCacheConfig.TIMEOUT)
        initializer.setCacheSizes(ImageCacheConfig.CACHE_SIZE_X, ImageCacheConfig.CACHE_SIZE_Y)
        // init is called last, after the listener, timeout and cache sizes have all been set on
        // the initializer.
        initializer.init(AppShellGlobal.getApiService())
    }

    fun isRequired(): Boolean {
        return true
    }

    fun isReady(): Boolean {
        return StartupState.startupConfig != null
    }

    /**
     * Each call is passed on unchanged to the object returned by com.dianping.app.ServiceContext.getInstance().getServiceMonitor().
     * When that returns null, the sample is dropped rather than queued.
     */
    class MonitorCallback : PvReporter2 {
        override fun pv(time: Long, tag: String?, v1: Int, v2: Int, v3: Int, v4: Int, v5: Int, v6: Int) {
            // The monitor is looked up on each call rather than cached, so every report goes to
            // whatever monitor the context holds at that moment.
            val monitorService = com.dianping.app.ServiceContext.getInstance().getServiceMonitor()
            if (monitorService != null) {
                monitorService.pv(time, tag, v1, v2, v3, v4, v5, v6)
            }
        }

        override fun pv3(time: Long, tag: String?, v1: Int, v2: Int, v3: Int, v4: Int, v5: Int, v6: Int, tag1: String?, index: Int) {
            val monitorService = com.dianping.app.ServiceContext.getInstance().getServiceMonitor()
            if (monitorService != null) {
                monitorService.pv3(time, tag, v1, v2, v3, v4, v5, v6, tag1, index)
            }
        }

        override fun pv4(time: Long, tag: String?, v1: Int, v2: Int, v3: Int, v4: Int, v5: Int, v6: Int, tag1: String?, tag2: String?) {
            val monitorService = com.dianping.app.ServiceContext.getInstance().getServiceMonitor()
            if (monitorService != null) {
                // pv4 has no trailing count parameter, so the forwarded call always receives the
                // fixed value 100 in that position.
                monitorService.pv4(time, tag, v1, v2, v3, v4, v5, v6, tag1, tag2, 100)
            }
        }
    }

    override fun isMultiProcessEnabled(): Boolean {
        return false
    }

    override fun requiresUiThread(): Boolean {
        return true
    }
}
