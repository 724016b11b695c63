/*
 * Takes a BaseResult<Any> and returns a Boolean decision; @Keep marks both the type and the method
 * to be kept when code shrinking runs.
 */
package com.meituan.ai.speech.base.net

import android.support.annotation.Keep
import com.meituan.ai.speech.base.net.data.BaseResult

@Keep
interface IInterceptResult {
    @Keep
    fun intercept(result: BaseResult<Any>): Boolean
}
