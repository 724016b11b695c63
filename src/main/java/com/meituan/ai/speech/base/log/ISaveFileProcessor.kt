/*
 * Declares a contract that takes Short values one at a time through addData, between startSave
 * with a path and endSave.
 */
package com.meituan.ai.speech.base.log

import android.content.Context
import android.support.annotation.Keep

@Keep
interface ISaveFileProcessor {

    @Keep
    fun startSave(context: Context, path: String)

    @Keep
    fun addData(data: Short)

    @Keep
    fun endSave()

}
