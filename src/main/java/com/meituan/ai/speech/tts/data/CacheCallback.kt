/*
 * Reports a TtsTask's progress as data chunks, then finish or an error code.
 */
package com.meituan.ai.speech.tts.data

interface CacheCallback {
    fun onFinish(task: TtsTask)
    fun onData(task: TtsTask, data: ByteArray)
    fun onError(task: TtsTask, errorCode: Int, errorMsg: String?)
}
