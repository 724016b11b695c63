/*
 * Returns the MApiService from HoraiServiceManager, throwing NullPointerException when it is null.
 */
package com.dianping.horaibase.utils

import com.dianping.dataservice.mapi.MApiService
import com.dianping.horai.base.HoraiServiceManager

fun mapiService(): MApiService = HoraiServiceManager.mapiService()!!
