/*
 * Holds one process-wide MApiService that the application supplies through initMapiService at
 * startup, before anything calls mapiService().
 */
package com.dianping.horai.base

import com.dianping.dataservice.mapi.MApiService

object HoraiServiceManager {

    /**
     * you should init it with application
     * 初始化
     */
    lateinit var mapiService: MApiService

    fun initMapiService(service: MApiService) {
        HoraiServiceManager.mapiService = service
    }

    fun mapiService(): MApiService? {
        if (mapiService == null) {
            throw RuntimeException("You should not use mapiService before application init")
        }
        return mapiService
    }

}
