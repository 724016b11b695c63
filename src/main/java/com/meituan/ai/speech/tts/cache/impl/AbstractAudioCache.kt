/*
 * Splits a synthesis request into one fetch task per text and passes the results to hooks that
 * subclasses implement. submit gives its work to the subclass's post. The posted work builds a
 * single VoiceDataFetcher and hands it one TtsRequestParams per text. Each task's callbacks go to
 * onDataReceived, onRequestsComplete or onTaskError, tagged with the request id and the text's id
 * and index. Fetchers are kept in a list so that cancel can stop all of them.
 */
package com.meituan.ai.speech.tts.cache.impl

import com.meituan.ai.speech.tts.data.RequestData
import unnamed.ConnectionListener2
import unnamed.SynthesisState2
import unnamed.TtsCacheCallback
import unnamed.TtsRequestParams
import unnamed.VoiceDataFetcher

abstract class AbstractAudioCache {
    /**
     * Entries are added only by posted tasks and are never removed, so cancel reaches every
     * fetcher created so far, including finished ones.
     */
    private val fetcherList: MutableList<VoiceDataFetcher> by lazy { arrayListOf() }
    var listener: ConnectionListener2? = null

    open fun submit(state: SynthesisState2) {
        // The subclass's post decides which thread runs this body and when.
        post(Runnable {
            val fetcher = VoiceDataFetcher()
            state.texts.forEach { textItem ->
                val task = TtsRequestParams()
                task.appKey = state.voice
                task.segmentId = state.requestId
                task.text = textItem
                task.config = state.config
                // Each callback reads the ids from its own task, so with three texts the hooks can
                // tell the results apart by index.
                task.cacheCallback = object : TtsCacheCallback {
                    override fun onComplete(task: TtsRequestParams) {
                        this@AbstractAudioCache.onRequestsComplete(task.segmentId, task.text.textId, task.text.index, task.requestDataList)
                    }

                    override fun onData(task: TtsRequestParams, data: ByteArray) {
                        this@AbstractAudioCache.onDataReceived(task.segmentId, task.text.textId, task.text.index, data)
                    }

                    override fun onError(task: TtsRequestParams, errorCode: Int, message: String?) {
                        this@AbstractAudioCache.onTaskError(task.segmentId, errorCode, message)
                    }
                }
                fetcher.fetch(task)
            }
            // The fetcher is added only after every fetch call for this request has returned. A
            // cancel that runs before this posted work does not reach it.
            fetcherList.add(fetcher)
        })
    }

    abstract fun post(task: Runnable)

    /**
     * 合成文本结束后回调（合成多段文本时，有多次回调）
     *
     * @param segmentId 所合成片段的id
     * @param textId    所合成文本的id
     * @param index     所合成文本的index
     */
    abstract fun onRequestsComplete(segmentId: String, textId: String, index: Int,requestDatas:List<RequestData>)

    /**
     * @param segmentId 所合成片段的id
     * @param textId    所合成文本的id
     * @param data      合成数据的buffer
     */
    abstract fun onDataReceived(segmentId: String, textId: String, index: Int, data: ByteArray)

    /**
     * 合成异常时回调
     *
     * @param segmentId 所合成片段的id
     * @param errorCode 错误码
     * @param message   详细错误信息
     */
    abstract fun onTaskError(segmentId: String, errorCode: Int, message: String?)

    fun cancel() {
        fetcherList.forEach {
            it.cancel()
        }
    }
}
