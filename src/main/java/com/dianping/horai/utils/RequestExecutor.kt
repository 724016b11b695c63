package com.dianping.horai.utils

import com.dianping.dataservice.mapi.MApiService
import com.dianping.horai.base.HoraiServiceManager

/** The queue screens' way to the MApi service that the application set up at start. */
object RequestExecutor {

    @JvmStatic
    fun getInstance(): MApiService = HoraiServiceManager.mapiService()!!

    @JvmStatic
    fun getService(): MApiService = getInstance()

    @JvmStatic
    fun getMapiService(): MApiService = getInstance()

    @JvmStatic
    fun mapiService(): MApiService = getInstance()
}
