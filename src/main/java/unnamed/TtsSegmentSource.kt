package unnamed

import com.meituan.ai.speech.tts.data.RequestData

/**
 * Data is accessed per segment through segmentId strings. fetchSegment may return null, and both
 * its array slots and list items are nullable, so callers check each level.
 */
interface TtsSegmentSource {

    /**
     * 是否可用
     */
    val isReady: Boolean

    /**
     * 设置状态回调
     * @param listener 回调函数
     */
    fun setCallback(listener: ConnectionListener2)

    /**
     * 添加监听
     * @param stateListener 监听的回调
     */
    fun addListener(stateListener: SynthesisState2)

    /**
     * 移除监听
     * @param stateListener 监听的回调
     */
    fun removeListener(stateListener: SynthesisState2)

    /**
     * 释放资源
     */
    fun release()

    /**
     * 获取指定分段请求
     * @param segmentId 请求段ID
     */
    fun fetchSegment(segmentId: String): Array<MutableList<RequestData?>?>?

    /**
     * 指定ID读取数据
     * @param segmentId 段ID
     * @param buffer 数据缓冲区
     */
    fun readSegment(segmentId: String, buffer: ByteArray): Int

    /**
     * 写入指定ID输入
     * @param segmentId 段ID
     * @param buffer 数据缓冲区
     */
    fun writeSegment(segmentId: String, buffer: ByteArray): Int
}
