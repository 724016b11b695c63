/*
 * Keeps one MApiService for the process; initMapiService must run at application startup before
 * mapiService() or the property is read.
 */
package com.dianping.horaibase

import com.dianping.dataservice.mapi.MApiService

object HoraiServiceManager {
    lateinit var mapiService: MApiService

    fun initMapiService(service: MApiService) {
        mapiService = service
    }

    fun mapiService(): MApiService {
        if (mapiService == null) {
            throw RuntimeException("You should not use mapiService before application init")
        }
        return mapiService
    }
}
