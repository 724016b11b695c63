/*
 * Holds one PendingRequestMApiService built from the given context, exposes it as service, and
 * passes the unauthorized listener and request transformer on to it.
 */
package com.dianping.common

import android.content.Context
import com.dianping.dataservice.mapi.impl.f
import com.dianping.nvnetwork.Request

class ServiceHolder(context: Context) {
    private var mApiService = PendingRequestMApiService(context)

    val service: PendingRequestMApiService
        get() = mApiService

    fun setUnauthorizedListener(listener: f?) {
        mApiService.setResponseUnauthorizedListener(listener)
    }

    fun setRequestTransformer(listener: (Request) -> Request) {
        mApiService.setRequestTransformer(listener)
    }
}
