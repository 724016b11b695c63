/*
 * Bridge call that pauses the audio player named by the page's arguments. The manager's result
 * goes back to the page as success with code 0, or as fail with the manager's own code and
 * message. Nothing is released or destroyed either way, so the player stays in place.
 */
package com.sankuai.meituan.ditto.base.bridges.api.knb

import unnamed.AudioPlayerManager2
import unnamed.ResultCallback14
import unnamed.ShieldLogger

/**
 * 暂停播放中的音频
 */
class DttAudioPauseJsHandler : DttBaseJsHandler() {
    companion object {
        const val TAG = "DttAudioPauseJsHandler"
        const val SIGNATURE = "Ngra85RALYB+s4PIeiw6A1RlClqtUFQQhMGNq6L4k/ctYEyqDI008gXeV7xzWqB3NF7Bk38mw6ftwHV7Nco2Eg=="
    }
    override fun getSignature(): String {
        return SIGNATURE
    }

    override fun exec() {
        ShieldLogger.logVerbose(DttAudioPauseJsHandler.TAG, "ditto.DttAudioPauseJsHandler")
        AudioPlayerManager2.getInstance().pause(jsBean().argsJson, object : ResultCallback14 {
            override fun onSuccess(result: String) {
                jsCall(0, "", "success")
            }

            override fun onFail(code: Int, errorMsg: String) {
                jsCall(code, errorMsg, "fail")
            }
        })
    }

}
