/*
 * Generic builder whose single method turns an Android Context into an instance of T.
 */
package com.meituan.ai.speech.base.sdk

import android.content.Context
import android.support.annotation.Keep

@Keep
interface IBuilder<T> {

    /**
     * 创建类对象
     */
    @Keep
    fun build(context: Context): T
}
