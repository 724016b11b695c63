/*
 * Keeps one lazily created, process-wide set of nullable service references that callers assign
 * after creation. The monitor and cache properties are derived on each read from mapiService, so
 * they yield values only when it holds a DefaultMApiService.
 */
package com.dianping.app

import com.dianping.dataservice.mapi.MApiService
import com.dianping.dataservice.mapi.impl.DefaultMApiService
import com.dianping.locationservice.LocationProvider
import com.dianping.dataservice.image.ImageService
import com.dianping.dataservice.http.HttpService
import com.dianping.dataservice.cache.HttpResponseCache
import com.dianping.common.IntentReceiver
import unnamed.MerchantAccount
import unnamed.MonitorReporter6

import kotlin.LazyThreadSafetyMode

class AppServiceHolder private constructor() {
    var mapiService: MApiService? = null
    var accountService: MerchantAccount? = null
    var httpService: HttpService? = null
    var locationService: LocationProvider? = null
    var imageService: ImageService? = null
    var commonService: IntentReceiver? = null
    private var cityName = ""


    /**
     * Null when mapiService is unset or is another MApiService implementation.
     */
    val monitor: MonitorReporter6?
        get() = (mapiService as? DefaultMApiService)?.monitor
    /**
     * Calls cache() again on every read; nothing is stored here.
     */
    val cache: HttpResponseCache?
        get() = (mapiService as? DefaultMApiService)?.cache()

    companion object AppServiceCompanion{
        // 初始化器
        @JvmStatic
        val instance: AppServiceHolder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            // The synchronized lazy mode ensures racing first reads get the same instance.
            AppServiceHolder()
        }
    }
}
