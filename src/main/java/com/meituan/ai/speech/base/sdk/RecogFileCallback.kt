/*
 * Extends RecogCallback and redeclares its start(path: String) as an abstract override taking a
 * path that is never null.
 */
package com.meituan.ai.speech.base.sdk

import android.support.annotation.Keep

@Keep
interface RecogFileCallback : RecogCallback {

    override fun start(path: String)
}
