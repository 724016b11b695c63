/*
 * Buffers synthesized audio bytes in memory and hands them out in chunks. startSession sets the
 * session id and clears the buffer and read position; onData appends bytes, while onError and
 * onStateChanged mark the stream finished. readVoiceData copies from position hadOutSize into the
 * caller's buffer and returns the count or a negative status. Session changes, appends and reads
 * lock the instance; finished is volatile because onError and onStateChanged write it without the
 * lock.
 */
package unnamed

import java.util.Collections

/**
 * 内存缓存语音合成实现类SynthesisVoiceDataCache。
 * 支持缓存合成出来的音频数据,读取缓存音频数据
 */
class VoiceDataCache : TtsCallback {

    /**
     * When true, readVoiceData hands out a final partial chunk instead of waiting for a full
     * buffer.
     */
    @Volatile
    private var finished = false

    private var tag = "SynthesisVoiceDataCache"

    /**
     * 合成出的音频文本片段的音频数据,使用线程安全的容器存储。
     */
    private var voiceDataList: MutableList<Byte> =
        Collections.synchronizedList(mutableListOf<Byte>())

    /**
     * 当前会话id。
     */
    var currentSessionId = ""

    /**
     * 当前已经输出的音频数据字节数
     */
    var hadOutSize = 0

    companion object {
        init {
            com.meituan.android.paladin.a.c(4504006780799610777L)
        }
    }

    @Synchronized
    override fun onStart(ttsActualSynConfig: TtsSynthesisParams) {
        finished = true
        voiceDataList.clear()
    }

    @Synchronized
    override fun onData(
        ttsActualSynConfig: TtsSynthesisParams, data: ByteArray?, length: Int
    ) {
        finished = false
        // The length argument is not used, so the whole array is appended, one boxed Byte per
        // element.
        data?.let { voiceDataList.addAll(it.toList()) }
    }

    override fun onError(
        ttsActualSynConfig: TtsSynthesisParams, errorCode: Int, message: String
    ) {
        finished = true
    }

    override fun onStateChanged(ttsActualSynConfig: TtsSynthesisParams, synthesisState: Boolean) {
        finished = true
    }

    /**
     * 对外提供获取合成音频数据的能力。
     *
     * @param sessionId session的id。
     * @param buffer    存储数据的缓冲区
     * @return 从合成语音数据缓存中获取[buffer.size]大小的数据，如果数据可用，将数据填充到buffer中；
     * 返回值：正数，成功，表示填充的长度
     * 返回值：负数，失败：
     * - -1合成在合成中，而且缓存数据小于buffer.size
     * - -2合成已结束，缓存数据已全部读出
     * - -3sessionId非法
     * - -4当前没有已合成的语音数据
     * - -5读取出现异常
     */
    @Synchronized
    fun readVoiceData(sessionId: String, buffer: ByteArray): Int {
        // A mismatched id returns -3 before any data is touched, so an older session cannot
        // consume the new session's bytes.
        if (sessionId != currentSessionId) {
            TtsFuseLogger.logSessionlessInfo(
                tag,
                "getVoiceData " + hashCode() + " -3 sessionId=" + sessionId + " mCurrentSessionId=" + currentSessionId
            )
            return -3
        }
        if (voiceDataList.isEmpty()) {
            TtsFuseLogger.logSessionlessInfo(
                tag,
                "getVoiceData " + hashCode() + " -4 sessionId=" + sessionId + " mCurrentSessionId=" + currentSessionId
            )
            return -4
        }
        try {
            val voiceDataLength = buffer.size// 本次请求的音频数据的长度.
            val currentVoiceLen = voiceDataList.size// 缓存中音频数据的长度.

            // These are the bytes cached but not yet handed out. With 10 cached, hadOutSize 4 and
            // an 8-byte buffer, needLength is 6.
            val needLength = currentVoiceLen - hadOutSize

            // While synthesis runs, only a full buffer is served. With the example numbers, 6 < 8,
            // so the method returns -1 and the caller must retry later.
            if (!finished) {
                if (needLength >= voiceDataLength) {
                    for (i in buffer.indices) {
                        buffer[i] = voiceDataList[hadOutSize + i]
                    }
                    hadOutSize += voiceDataLength
                    return voiceDataLength
                } else {
                    return -1
                }
            } else {
                // Once finished, the remainder is served even if it is short. The example copies
                // bytes 4..9, sets hadOutSize to 10 and returns 6; the next call sees needLength 0
                // and returns -2.
                if (needLength > 0) {
                    val minLen = needLength.coerceAtMost(voiceDataLength)
                    for (i in 0..<minLen) {
                        buffer[i] = voiceDataList[hadOutSize + i]
                    }
                    hadOutSize += minLen
                    return minLen
                } else if (needLength == 0) {
                    return -2
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            return -5
        }
        // This is reached only when finished is true and hadOutSize exceeds the cached size.
        return 0
    }

    /**
     * 对内提供启动（一次）合成会话功能。
     *
     * @param sessionId 当前合成会话ID。
     */
    @Synchronized
    fun startSession(sessionId: String) {
        TtsFuseLogger.logSessionlessOrNone(
            tag,
            "startVoiceCache " + hashCode() + " sessionId=" + sessionId
        )
        this.currentSessionId = sessionId
        hadOutSize = 0
        voiceDataList.clear()
        finished = false
    }

    /**
     * 重置内存缓存
     */
    @Synchronized
    fun reset() {
        // Unlike startSession, this keeps the session id, so reads with the same id continue
        // against the emptied cache.
        hadOutSize = 0
        voiceDataList.clear()
        finished = false
    }
}
