package com.meituan.ai.speech.base.net.base

import android.support.annotation.Keep
import com.meituan.ai.speech.base.net.data.ServerVadInfo

/**
 * T is the result type passed to onSuccess. In onSendServerVad, both the array and its entries may
 * be null.
 */
@Keep
interface IWebSocketCallback<T> {
    /**
     * 发送成功的回调
     * @param result 返回的数据结果
     */
    @Keep
    fun onSuccess(appKey: String, startVadTime: Int, endVadTime: Int, result: T)

    /**
     * 发送失败的回调
     * @param code 错误码
     * @param msg 信息
     */
    @Keep
    fun onFailed(code: Int, msg: String?)

    /**
     * 海象服务回传vad边界
     */
    @Keep
    fun onSendServerVad(appKey: String, speechTime: Int, vad_info: Array<ServerVadInfo?>?)
}
