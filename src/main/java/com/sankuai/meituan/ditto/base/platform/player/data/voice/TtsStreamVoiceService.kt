/*
 * Turns text into streamed voice data through a TtsStreamClient that is given this object as its
 * StreamCallback. submitTask queues translations on a single-thread executor, and the
 * StreamCallback overrides react to each result. When the text with index 1 succeeds, a voice
 * fetch starts on its own thread. When a last text succeeds, it is resubmitted with empty text and
 * a negated index. A successful stream body is read in 4096-byte chunks on a lazily created
 * single-thread pool, and each chunk and the finish are reported to the fetch task's
 * VoiceDataCallback.
 */
package com.sankuai.meituan.ditto.base.platform.player.data.voice

import com.sankuai.android.jarvis.Jarvis
import com.sankuai.meituan.retrofit2.ResponseBody
import java.io.InputStream
import java.util.concurrent.ExecutorService
import java.util.concurrent.ThreadPoolExecutor
import kotlin.ExperimentalStdlibApi
import unnamed.AuthManager
import unnamed.ShieldLogger
import unnamed.StreamCallback
import unnamed.TranslateTask
import unnamed.TtsStreamClient
import unnamed.VoiceDataCallback
import unnamed.VoiceDataFetchTask

class TtsStreamVoiceService : StreamCallback {

    companion object {
        init {
            com.meituan.android.paladin.a.c(-9069304036306029218L)
        }
    }

    private val tag = "TTSStreamApiService"
    private val bufferSize = 4096
    /**
     * Read only when the index-1 fetch task is built, so setCallback must run before that
     * translation succeeds.
     */
    private var voiceCallback: VoiceDataCallback? = null
    /**
     * One thread, so translateText calls run one at a time in the order they were submitted.
     */
    private val executor: ExecutorService = Jarvis.newSingleThreadExecutor("TTS-Translate-Text")
    /**
     * The stream pool is built by StreamExecutorFactory on first use, so no thread exists until a
     * stream succeeds.
     */
    private val executorLazy = lazy(StreamExecutorFactory)
    private val sessionManager = TtsStreamClient()

    init {
        // Registered in init, before any submitTask can reach the client.
        sessionManager.setCallback(this)
    }


    /**
     * 开始获取语音数据.
     */
    private fun startVoiceFetch(task: VoiceDataFetchTask) {

        // Each fetch gets a fresh thread, and onStart fires only after fetchStreamVoice returns on
        // that thread.
        Jarvis.newThread("TTS-Voice-Data-Fetch", object : Runnable {
            override fun run() {
                sessionManager.fetchStreamVoice(task)
                task.voiceDataCallback?.onStart(task)
            }
        }).start()

    }

    /**
     * 以取负的下标重新提交最后一段文本的任务.
     */
    private fun resubmitLastTask(task: TranslateTask) {
        // Example: a last text with index 3 is queued again as index -3, with empty text and a
        // null final argument.
        val lastRequest = TranslateTask("", task.index * -1, task.sessionId, task.config, null)
        submitTask(lastRequest)
    }

    override fun onTranslateFail(task: TranslateTask, errorMsg: String) {
        ShieldLogger.instance.logVerbose(
            tag, "translateToVoices onFail index:${task.index} errorMsg:$errorMsg"
        )
        // Reports failure code 100300 with the client's message and then clears the session id
        // held by AuthManager.
        task.callback?.onFail(
            100300, "文本转语音失败,$errorMsg"
        )
        AuthManager.clearSessionId()
    }

    override fun onStreamFail(task: VoiceDataFetchTask) {
        ShieldLogger.instance.logVerbose(
            tag, "onGetStreamVoiceDataFail ${task.sessionId}"
        )
        // A fetch failure is reported as a finish with the flag false and no data.
        task.voiceDataCallback?.onFinish(task, false)
    }

    override fun onStreamSuccess(task: VoiceDataFetchTask, body: ResponseBody) {
        ShieldLogger.instance.logVerbose(
            tag, "onGetStreamVoiceDataSuccess"
        )
        // Reading runs on the single stream thread, so two bodies are never drained at the same
        // time.
        getStreamExecutor().execute(object : Runnable {
            override fun run() {
                val inputStream: InputStream = body.source()
                val buffer = ByteArray(bufferSize)
                var byteRead = -1
                var index = -1
                try {
                    while (true) {
                        // read returns -1 at end of stream, and may return 0, which sends no data.
                        byteRead = inputStream.read(buffer)
                        if (byteRead > 0) {
                            index++
                            val readBytes = buffer.copyOfRange(0, byteRead)
                            // Copies the bytes because buffer is overwritten by the next read.
                            task.voiceDataCallback?.onData(task, readBytes, byteRead)
                        }
                        if (byteRead < 0 || task.running) {
                            // The flag is true only when the loop stops because read returned -1.
                            task.voiceDataCallback?.onFinish(task, byteRead == -1)
                            break
                        }
                    }
                } catch (e: Exception) {
                    ShieldLogger.instance.logWarn(tag, "requestVoice onResponse error:${e.message}")
                    // A read error finishes the task with false; any chunks already delivered stay
                    // delivered.
                    task.voiceDataCallback?.onFinish(task, false)
                } finally {
                    ShieldLogger.instance.logVerbose(tag, "requestVoice onResponse finally")
                    // 关闭所有流
                    try {
                        // Close errors are caught here so that body.close below still runs.
                        inputStream.close()
                    } catch (e: Exception) {
                        ShieldLogger.instance.logWarn(
                            tag, "requestVoice response exception ${e.message}"
                        )
                    }
                    body.close()
                }
            }
        })
    }

    @ExperimentalStdlibApi
    override fun onTranslateSuccess(task: TranslateTask) {
        ShieldLogger.instance.logVerbose(
            tag,
            "onTranslateTextToVoiceSuccess, isLastText:${task.isLastText}, index: ${task.index}, sessionId: ${task.sessionId}"
        )
        // 第一段文本翻译成功后开始拉取语音数据
        if (task.index == 1) {
            // Example: text index 1 starts the one fetch for its session. A last text with index 1
            // comes back as -1, which neither starts a second fetch nor reports success again.
            val fetchTask = VoiceDataFetchTask(task.sessionId, task.config, voiceCallback)
            // The fetch task keeps the text task's callback as its listener.
            fetchTask.listener = task.callback
            startVoiceFetch(fetchTask)
        }
        if (task.isLastText) {
            resubmitLastTask(task)
        }
        if (task.index != -1) {
            task.callback?.onSuccess("文本转语音成功")
        }
    }

    /**
     * lazy is synchronized by default, so concurrent first calls still build only one pool.
     */
    private fun getStreamExecutor(): ThreadPoolExecutor {
        return executorLazy.value
    }

    fun setCallback(cb: VoiceDataCallback?) {
        // Affects only fetch tasks created after this call.
        this.voiceCallback = cb
    }

    fun cancelSession(sessionId: String) {
        sessionManager.cancelSession(sessionId)
    }

    fun submitTask(task: TranslateTask) {
        // Returns at once; translation happens later on the executor thread.
        executor.submit(object : Runnable {
            override fun run() {
                sessionManager.translateText(task)
            }
        })
    }
}
