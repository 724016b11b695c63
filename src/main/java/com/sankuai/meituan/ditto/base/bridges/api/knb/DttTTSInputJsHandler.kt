/*
 * Forwards the JS call's argument JSON to DttTTSManager.streamText and turns its callback into a
 * JS success or failure reply. It neither acquires nor releases a player reservation.
 */
package com.sankuai.meituan.ditto.base.bridges.api.knb

import com.sankuai.meituan.ditto.base.platform.player.tts.DttTTSManager
import unnamed.ResultCallback14

class DttTTSInputJsHandler : DttBaseJsHandler() {

    companion object {
        const val TAG = "DttTTSInputJsHandler"
        const val SIGNATURE = "lD0cdcFHKL/BiwzOjRxgpl+utstFcYVtE4k+bwqEyne5lQIqMVGnHHZLzdJatmwNqkvNOlpkUvY6c9kVIj6uzw=="
    }

    override fun exec() {
        DttTTSManager.instanceLazy.streamText(jsBean().argsJson, object : ResultCallback14 {
            override fun onSuccess(result: String) {
                jsCallbackSuccess()
            }

            override fun onFail(errorNo: Int, errorMsg: String) {
                // The manager's error number and message are passed to the page unchanged.
                jsCallbackFail(errorNo, errorMsg)
            }
        })
    }

    override fun getSignature(): String = SIGNATURE
}
