/*
 * Declares a one-method listener that receives EventMessage2 events through onEvent.
 */
package com.meituan.ai.speech.fusetts.callback

import android.support.annotation.Keep

import unnamed.EventMessage2

@Keep
interface TTSCallback {
    /**
     * 监听事件
     *
     * @param eventMsg 事件message
     */
    fun onEvent(eventMsg: EventMessage2)
}
