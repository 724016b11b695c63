/*
 * Stops speech through DttTTSManager.stopSpeech. Only when the stop succeeds is the player
 * reservation taken by the init handler released, and then success is returned.
 */
package com.sankuai.meituan.ditto.base.bridges.api.knb

import com.sankuai.meituan.ditto.base.platform.player.tts.DttTTSManager
import unnamed.DttGlobalPlayerFactory
import unnamed.ResultCallback14

class DttTTSStopJsHandler : DttBaseJsHandler() {

    companion object {
        const val TAG = "DttTTSStopJsHandler"
        const val SIGNATURE = "YX92kUXQZ1BI6VWZl6tg62Vbh03Q2S2oDZdmAjpeO7T3gq1OIN3ppA2/RvS6/vAjVnXFd26sASOjpIm6SBd8aQ=="
    }

    override fun exec() {
        DttTTSManager.instanceLazy.stopSpeech(jsBean().argsJson, object : ResultCallback14 {
            override fun onSuccess(result: String) {
                //释放原播放器的占居
                DttGlobalPlayerFactory.release(1, 101)
                jsCallbackSuccess()
            }

            override fun onFail(errorNo: Int, errorMsg: String) {
                // On failure the reservation is not released and stays held.
                jsCallbackFail(errorNo, errorMsg)
            }
        })
    }

    override fun getSignature(): String = SIGNATURE
}
