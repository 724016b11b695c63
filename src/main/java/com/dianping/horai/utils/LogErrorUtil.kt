/*
 * Queues a best-effort report of a network or TV error through IdleHandler.handle; the report is
 * an uncached GET request tagged with the error type and shop id.
 */
package com.dianping.horai.utils

import android.net.Uri
import com.dianping.dataservice.mapi.BasicMApiRequest
import com.dianping.dataservice.mapi.CacheType

fun logNetWorkAndTvError(type: String) {
    IdleHandler.handle(
            Runnable {
                try {
                    // Query parameters are appended to this fixed endpoint, so each report is one
                    // GET with no body.
                    val uriBuilder = Uri.parse("http://mapi.queue.example/mapi/queue/hawkeye.oqw").buildUpon()
                    uriBuilder.appendQueryParameter("type", type)
                    uriBuilder.appendQueryParameter("dpShopId", shopId.toString())
                    val request = BasicMApiRequest.mapiGet(uriBuilder.build().toString(), CacheType.DISABLED)
                    // A null second argument passes no callback, so no response is handled.
                    mapiService().exec(request, null)
                } catch (e: Exception) {
                    // error reporting is best effort
                }
            }
    )
}
