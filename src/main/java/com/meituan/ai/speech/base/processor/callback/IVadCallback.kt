/*
 * Callbacks in which onStart and onEnd each carry a Boolean, and failed reports an Int code with a
 * message that is never null.
 */
package com.meituan.ai.speech.base.processor.callback

import android.support.annotation.Keep

@Keep
interface IVadCallback {

    @Keep
    fun onStart(start: Boolean)

    @Keep
    fun onEnd(end: Boolean)

    @Keep
    fun failed(code: Int, message: String)
}
