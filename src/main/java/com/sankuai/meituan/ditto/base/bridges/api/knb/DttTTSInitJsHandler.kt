/*
 * Handles the JS call that sets up TTS. It first reserves a player through DttGlobalPlayerFactory,
 * using the call's args, and fails at once with error 100002 if the reservation is refused. It
 * then initializes DttTTSManager with the host activity and the same args.
 */
package com.sankuai.meituan.ditto.base.bridges.api.knb

import com.sankuai.meituan.ditto.base.platform.player.tts.DttTTSManager
import unnamed.DttGlobalPlayerFactory
import unnamed.DttLogger
import unnamed.ResultCallback14

class DttTTSInitJsHandler : DttBaseJsHandler() {

    companion object {
        const val TAG = "DttTTSInitJsHandler"
        const val SIGNATURE = "hzAdD6pTt7OmMOelgSl1W/VtW110TRyPwLHB1xQnXEOCwKl65kPQMxQ+XJDAmqZkY1UVRbHsS4XxYohRAipSFg=="
    }

    override fun exec() {
        DttLogger.log("DttTTSInitJsHandler", "ditto.ttsInit")

        // 使用全局调度器申请播放器
        if (!DttGlobalPlayerFactory.acquire(1, jsBean().argsJson)) {
            jsCallbackFail(100002, "音频播放器冲突")
            return
        }

        // 尝试初始化TTS
        DttTTSManager.instanceLazy.init(jsHost().activity, jsBean().argsJson, object : ResultCallback14 {
            override fun onSuccess(result: String) {
                jsCallbackSuccess()
            }
            override fun onFail(errorNo: Int, errorMsg: String) {
                // A failed init releases the reservation before the error is reported, so the
                // player is not left held; after a successful init it stays held until a stop
                // succeeds.
                DttGlobalPlayerFactory.release(1, 103)
                jsCallbackFail(errorNo, errorMsg)
            }
        })
    }

    override fun getSignature(): String = SIGNATURE
}
