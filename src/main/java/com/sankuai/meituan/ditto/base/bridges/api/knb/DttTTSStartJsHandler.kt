/*
 * Passes the JS call's argument JSON to DttTTSManager.startSpeech and maps each of its three
 * callbacks to a reply to the page.
 */
package com.sankuai.meituan.ditto.base.bridges.api.knb

import com.sankuai.meituan.ditto.base.platform.player.tts.DttTTSManager
import unnamed.ResultCallback14

class DttTTSStartJsHandler : DttBaseJsHandler() {

    companion object {
        const val TAG = "DttTTSStartJsHandler"
        const val SIGNATURE = "Teke+4ocqhufrgEpt4E0tAoC3Eg5DHDm87kMyKKnygnNSkCYqsaRMdgxSYRwck9PJaVv+gfhqUP17gCodjDqfw=="
    }

    override fun exec() {
        DttTTSManager.instanceLazy.startSpeech(jsBean().argsJson, object : ResultCallback14 {
            override fun onSuccess(result: String) {
                jsCallbackSuccess()
            }
            override fun onFail(errorNo: Int, errorMsg: String) {
                jsCallbackFail(errorNo, errorMsg)
            }
            // onError, unlike onFail, is reported through jsCall with the "action" tag rather than
            // through jsCallbackFail.
            override fun onError(errorNo: Int, errorMsg: String) {
                jsCall(errorNo, errorMsg, "action")
            }
        })
    }

    override fun getSignature(): String = SIGNATURE
}
