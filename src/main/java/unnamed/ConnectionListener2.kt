package unnamed

/**
 * 合成状态监听器
 * 用于监听缓存数据达到阈值和错误处理
 */
interface ConnectionListener2 {

    /**
     * 连接错误回调
     * @param state 合成状态
     * @param code 错误码
     * @param message 错误消息
     */
    fun onFailed(state: SynthesisState2, code: Int, message: String?)

    /**
     * 缓存数据达到阈值，可以开始读取（播放）
     * @param state 合成状态
     * @param overTime 是否等待超时后才达到
     */
    fun onThresholdReached(state: SynthesisState2, overTime: Boolean)
}
