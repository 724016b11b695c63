package com.meituan.ai.speech.base.sdk

import android.support.annotation.Keep

@Keep
interface RecogFileCallback : RecogCallback {

    fun start(path: String)
}
