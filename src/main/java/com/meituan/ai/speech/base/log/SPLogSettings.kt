/*
 * Holds process-wide logging switches as static fields. MultiLineLog reads logLevel on every call,
 * so a change takes effect on the next call.
 */
package com.meituan.ai.speech.base.log

import android.support.annotation.Keep

@Keep
class SPLogSettings {
    @Keep
    companion object {
        @JvmStatic
        @Keep
        var supportWriteFile: Boolean = false
            private set
        @JvmStatic
        @Keep
        var hasSdcardPermission: Boolean = false

        //动态生效。
        @JvmStatic
        @Keep
        var logLevel: SPLogLevel = SPLogLevel.NONE


        @JvmStatic
        @Keep
        fun logConfig(level: SPLogLevel) {
            SPLogSettings.logLevel = level
        }
    }
}
