/*
 * Bundles one text segment's identifiers, text, config, requests and result callback, plus a
 * finished flag.
 */
package com.meituan.ai.speech.tts.data

import com.meituan.ai.speech.tts.TTSConfig
import com.meituan.ai.speech.tts.text.TextSegment

class TtsTask {
    /**
     * Each lateinit property must be set before it is read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var clientId: String
    lateinit var segmentId: String
    lateinit var uuid: String
    lateinit var text: TextSegment
    lateinit var config: TTSConfig

    val requestList = mutableListOf<RequestData>()
    lateinit var cacheCallback: CacheCallback
    var finished: Boolean = false
}
