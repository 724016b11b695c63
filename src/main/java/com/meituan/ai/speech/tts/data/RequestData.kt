/*
 * Holds one request's timing and data size; times default to -1, length to 0.
 */
package com.meituan.ai.speech.tts.data

import android.support.annotation.Keep

@Keep
class RequestData {
    // 请求的发生时间
    var requestTime: Long = -1
    // 响应的发生时间
    var responseTime: Long = -1
    // 请求响应的数据量
    var dataLength: Int = 0
}
