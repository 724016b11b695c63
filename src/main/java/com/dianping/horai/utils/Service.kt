package com.dianping.horai.utils

import com.dianping.dataservice.mapi.MApiService
import com.dianping.horai.base.HoraiServiceManager

/**
 * Gets the MApiService from [HoraiServiceManager]
 */
fun mapiService(): MApiService = HoraiServiceManager.mapiService()!!
