/*
 * Cache contract with listener registration, a single request callback, two save methods that take
 * a String key and a ByteArray and return an Int, a check for whether anything is cached, and
 * clearing.
 */
package com.meituan.ai.speech.tts.cache

import com.meituan.ai.speech.tts.TtsListener
import com.meituan.ai.speech.tts.data.RequestData

interface TtsCache {

    fun addListener(listener: TtsListener)

    fun removeListener(listener: TtsListener)

    fun setRequestCallback(callback: TtsRequestCallback)

    fun saveData(key: String, data: ByteArray): Int

    fun saveAudio(key: String, data: ByteArray): Int

    fun hasCache(): Boolean

    fun clear()

    /**
     * The result is a nullable array whose slots are nullable mutable lists of RequestData, so
     * callers must null-check both the array and each slot.
     */
    fun getRequests(key: String): Array<MutableList<RequestData>?>?
}
