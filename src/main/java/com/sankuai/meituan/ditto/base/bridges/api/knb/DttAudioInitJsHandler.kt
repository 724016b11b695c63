/*
 * Bridge call that creates an audio player from the page's arguments. It first claims the global
 * player slot of kind 2. If the claim is refused, the call ends with a conflict error and no
 * player is created. A successful create keeps the slot held until the destroy bridge frees it.
 */
package com.sankuai.meituan.ditto.base.bridges.api.knb

import unnamed.AudioPlayerManager2
import unnamed.DttGlobalPlayerFactory
import unnamed.ResultCallback14
import unnamed.ShieldLogger

/**
 * 创建音频播放器
 */
class DttAudioInitJsHandler : DttBaseJsHandler() {
    companion object {
        const val TAG = "DttAudioInitJsHandler"
        const val SIGNATURE = "mmrHsJjomVGa2KYSaJIzK6PsBiu4E5QzMXsaGsD3q7sjRiubDuCD0taYjiVNNnZv+jHw7Pq755zeeuyQnekJkQ=="
    }

    override fun getSignature(): String {
        return SIGNATURE
    }

    override fun exec() {
        ShieldLogger.logVerbose(DttAudioInitJsHandler.TAG, "ditto.setAudioContextParams")
        val args = jsBean().argsJson

        val acquire = DttGlobalPlayerFactory.acquire(2, args)
        if (!acquire) {
            jsCall(100002, "音频播放器冲突", "fail")
            return
        }

        // 创建播放器
        AudioPlayerManager2.getInstance().create(jsBean().argsJson, object : ResultCallback14 {
            override fun onFail(code: Int, errorMsg: String) {
                // On failure the slot is freed and any half-built player is torn down before the
                // page is told, so a later init can claim the slot again.
                DttGlobalPlayerFactory.release(2, 103)
                AudioPlayerManager2.getInstance().destroyPlayer(jsBean().argsJson, null)
                jsCall(code, errorMsg, "fail")
            }

            override fun onSuccess(result: String) {
                jsCall(0, "", "success")
            }
        })
    }
}
