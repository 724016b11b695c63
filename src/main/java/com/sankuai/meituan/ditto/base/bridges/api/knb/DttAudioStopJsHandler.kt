/*
 * Bridge call that stops the audio player named by the page's arguments. Unlike destroy, a
 * successful stop frees neither the player nor the global player slot. Unlike play, a failed stop
 * leaves the player in place. The manager's code and message are passed through to the page.
 */
package com.sankuai.meituan.ditto.base.bridges.api.knb

import unnamed.AudioPlayerManager2
import unnamed.ResultCallback14
import unnamed.ShieldLogger

/**
 * 停止播放音频
 */
class DttAudioStopJsHandler : DttBaseJsHandler() {
    companion object {
        const val TAG = "DttAudioStopJsHandler"
        const val SIGNATURE = "Pfv5mSEHq4J6kxyhDystjd5f4tOdC5qNd1mGHp7bwUdlX5z4Gy8ZapQVeP3syqcrq0A124cj4N8k4jS6ihKdBA=="
    }

    override fun getSignature(): String {
        return SIGNATURE
    }

    override fun exec() {
        ShieldLogger.logVerbose(DttAudioStopJsHandler.TAG, "ditto.DttAudioStopJsHandler")
        AudioPlayerManager2.getInstance().stop(jsBean().argsJson, object : ResultCallback14 {
            override fun onSuccess(result: String) {
                jsCall(0, "", "success")
            }

            override fun onFail(code: Int, errorMsg: String) {
                jsCall(code, errorMsg, "fail")
            }
        })
    }

}
