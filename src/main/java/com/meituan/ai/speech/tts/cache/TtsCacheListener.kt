/*
 * Reports the outcome of a TTS cache lookup for one task, either as a hit or miss or as an error
 * code.
 */
package com.meituan.ai.speech.tts.cache

import com.meituan.ai.speech.tts.data.TtsTask

/**
 * TTS 缓存查询结果回调
 */
interface TtsCacheListener {

    /**
     * hitCache is true when the lookup found the task in the cache.
     */
    fun onCacheResult(tts: TtsTask, hitCache: Boolean)

    fun onError(tts: TtsTask, errorCode: Int, error: String?)

}
