/*
 * Reports that one push message has arrived. It builds a POST with the login token and the message
 * id, runs it synchronously on whichever thread runs this task, and logs the response body.
 */
package com.dianping.gc.push

import com.meituan.android.merchant.appshell.AppShellGlobal
import unnamed.DataRequest
import unnamed.MsgResponse
import unnamed.TraceLogger2

/**
 * 用于上报 push 消息到达
 */
internal class PushArrivalTask(private val messageId: String?) : Runnable {
    override fun run() {
        try {
            val request = DataRequest.createPostWithParams(
                    "https://apie.dianping.com/merchant/common/pushmessagearrival.mp",
                    "edper",
                    AppShellGlobal.getLoginToken(),
                    "messageid",
                    messageId)
            val response = AppShellGlobal.getApiService()?.execSync(request)

            TraceLogger2.infoTagged("pushmessagearrival", response?.message()?.content())
        } catch (e: Exception) {
            TraceLogger2.debugTagged("pushmessagearrival", e.localizedMessage)
        }

    }
}
