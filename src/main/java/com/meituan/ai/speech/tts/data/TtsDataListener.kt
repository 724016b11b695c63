/*
 * Callbacks for a TtsTask: a start, data delivered as ByteArray buffers, and errors with an Int
 * code and a nullable message.
 */
package com.meituan.ai.speech.tts.data

interface TtsDataListener {

    /**
     * 合成开始
     */
    fun onStart(data: TtsTask)

    /**
     * 返回数据
     */
    fun onData(data: TtsTask, buffer: ByteArray)

    /**
     * 返回错误
     */
    fun onError(data: TtsTask, code: Int, message: String?)

}
