package com.meituan.ai.speech.fusetts.embed.engine

import android.support.annotation.Keep
import unnamed.TtsSynthesisParams

/**
 * 接收 Engine 的返回状态
 */
@Keep
interface IEmbedEngineListener {

    /**
     * 合成开始
     */
    @Keep
    fun engineSynthesisStart(params: TtsSynthesisParams)

    /**
     * 合成失败
     */
    @Keep
    fun engineSynthesisFailed(params: TtsSynthesisParams?, errorCode: Int, errorMsg: String)

    /**
     * 合成成功
     */
    @Keep
    fun engineSynthesisComplete(params: TtsSynthesisParams, isEarlyComplete: Boolean)

    /**
     * 更新合成数据及停止
     * @param duration 时长
     * @param isEnd 合成是否结束
     */
    @Keep
    fun engineSynthesisReceiveData(id: Int, data: ByteArray?, duration: Double, isEnd: Boolean)

}
