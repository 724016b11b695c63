/*
 * Bridge call that destroys the audio player named by the page's arguments and reports the result
 * back to the page. The player manager does the work and answers through a callback. The global
 * player slot is handed back only on success, so a failed destroy leaves it held.
 */
package com.sankuai.meituan.ditto.base.bridges.api.knb

import unnamed.AudioPlayerManager2
import unnamed.DttGlobalPlayerFactory
import unnamed.ResultCallback14
import unnamed.ShieldLogger

/**
 * 销毁某个 audio 实例。
 */
class DttAudioDestroyJsHandler : DttBaseJsHandler() {
    companion object {
        const val TAG = "DttAudioDestroyJsHandler"
        const val SIGNATURE = "B6VTpSf0H5IbI8Zj4ZVMiq2j//0t97c276Kv2Vm6b/8tmNYdhLpnIXS4JBH3ie3282zxr+8eTqcVLMCUPKao5Q=="
    }

    override fun getSignature(): String {
        return SIGNATURE
    }

    override fun exec() {
        ShieldLogger.logVerbose(DttAudioDestroyJsHandler.TAG, "ditto.DttAudioDestroyJsHandler")
        AudioPlayerManager2.getInstance().destroyPlayer(jsBean().argsJson, object : ResultCallback14 {
            override fun onSuccess(result: String) {
                // Frees the slot that the init bridge claimed with acquire.
                DttGlobalPlayerFactory.release(2, 101)
                jsCall(0, "", "success")
            }

            override fun onFail(code: Int, errorMsg: String) {
                jsCall(code, errorMsg, "fail")
            }

        })
    }

}
