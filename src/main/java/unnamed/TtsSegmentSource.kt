package unnamed

import com.meituan.ai.speech.tts.data.RequestData

/**
 * Data is accessed per segment through segmentId strings. getRequestState may return null, and its
 * array slots are nullable, so callers check each level.
 */
interface TtsSegmentSource {

    /**
     * 是否正在播放
     */
    val isPlaying: Boolean

    /**
     * 设置状态回调
     * @param listener 回调函数
     */
    fun setListener(listener: ConnectionListener2)

    /**
     * 合成（不播放），数据由 readSynthesisData 读取
     * @param state 合成任务
     */
    fun synthesize(state: SynthesisState2)

    /**
     * 合成并播放，数据由 readVoiceData 读取
     * @param state 合成任务
     */
    fun play(state: SynthesisState2)

    /**
     * 停止播放并释放资源
     */
    fun stop()

    /**
     * 获取指定分段请求
     * @param segmentId 请求段ID
     */
    fun getRequestState(segmentId: String): Array<List<RequestData>?>?

    /**
     * 指定ID读取播放数据
     * @param segmentId 段ID
     * @param buffer 数据缓冲区
     */
    fun readVoiceData(segmentId: String, buffer: ByteArray): Int

    /**
     * 指定ID读取合成数据
     * @param segmentId 段ID
     * @param buffer 数据缓冲区
     */
    fun readSynthesisData(segmentId: String, buffer: ByteArray): Int
}
