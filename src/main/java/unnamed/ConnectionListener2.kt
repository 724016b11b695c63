package unnamed

/**
 * 连接状态监听器
 * 用于监听连接状态变化和错误处理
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
     * 连接状态变化回调
     * @param state 合成状态
     * @param isConnected 是否已连接
     */
    fun onConnectionChanged(state: SynthesisState2, isConnected: Boolean)
}
