/*
 * Bridge call that starts playback of the audio player named by the page's arguments and relays
 * the manager's asynchronous result to the page.
 */
package com.sankuai.meituan.ditto.base.bridges.api.knb

import unnamed.AudioPlayerManager2
import unnamed.ResultCallback14
import unnamed.ShieldLogger

/**
 * 播放音频
 */
class DttAudioPlayJsHandler : DttBaseJsHandler() {
    companion object {
        const val TAG = "DttAudioPlayJsHandler"
        const val SIGNATURE = "ekFCi1QjS0vHTiQjO3O1/B5ZJyOhsomXNMGYzIu6uDznTfJFZxbzfD/prkl/mjEY4+0/AimoZoDQqLQkhKDKQg=="
    }

    override fun getSignature(): String {
        return SIGNATURE
    }

    override fun exec() {
        ShieldLogger.logVerbose(DttAudioPlayJsHandler.TAG, "ditto.DttAudioPlayJsHandler")
        AudioPlayerManager2.getInstance().play(jsBean().argsJson, object : ResultCallback14 {
            override fun onSuccess(result: String) {
                jsCall(0, "", "success")
            }

            override fun onFail(code: Int, errorMsg: String) {
                // A failed play tears the player down, with no callback, before the failure is
                // reported, so a retry needs a freshly created player.
                AudioPlayerManager2.getInstance().destroyPlayer(jsBean().argsJson, null)
                jsCall(code, errorMsg, "fail")
            }
        })
    }

}
