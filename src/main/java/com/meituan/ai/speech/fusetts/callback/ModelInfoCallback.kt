package com.meituan.ai.speech.fusetts.callback

import android.support.annotation.Keep

/**
 * Answers a model (voice resource) query with its version, or a failure.
 */
@Keep
interface ModelInfoCallback {
    fun onLoadSuccess(version: String)

    fun onLoadFail(errorCode: Int, msg: String)
}
