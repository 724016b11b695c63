package com.meituan.ai.speech.tts.data

interface TtsDataListener {

    /**
     * 合成开始
     */
    fun onStart(data: TtsData)

    /**
     * 返回数据
     */
    fun onData(data: TtsData, buffer: ByteArray)

    /**
     * 返回错误
     */
    fun onError(data: TtsData, code: Int, message: String?)

}
