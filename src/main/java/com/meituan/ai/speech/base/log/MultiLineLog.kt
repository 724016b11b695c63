/*
 * Buffers text lines and prints them as one Android log entry. addLog appends a line only when the
 * global level in SPLogSettings is at least this instance's level. logD, logW and logE each apply
 * their own extra level gate, print the whole buffer under the tag, and by default empty it.
 */
package com.meituan.ai.speech.base.log

import android.support.annotation.Keep
import android.util.Log

@Keep
class MultiLineLog {
    private lateinit var level: SPLogLevel
    private lateinit var tag: String
    lateinit var container: StringBuffer
        private set


    constructor(tag: String, level: SPLogLevel) {
        this.tag = tag
        this.level = level
        container = StringBuffer()
    }

    @Keep
    fun addLog(log: String) {
        if (SPLogSettings.logLevel >= level) {
            container.append(log + "\n")
        }
    }

    @Keep
    fun logD(isClean: Boolean = true) {
        // Debug output also needs the global level above WARN, so a WARN or lower setting hides
        // lines that were already buffered.
        if (SPLogSettings.logLevel >= level && SPLogSettings.logLevel.value > SPLogLevel.WARN.value) {
            Log.d(tag, container.toString())
        }
        // The buffer is cleared whether or not anything was printed. Pass false to keep collecting
        // lines across several log calls.
        if (isClean) {
            container.setLength(0)
        }
    }

    @Keep
    fun logE(isClean: Boolean = true) {
        if (SPLogSettings.logLevel >= level && SPLogSettings.logLevel.value > SPLogLevel.NONE.value) {
            Log.e(tag, container.toString())
        }
        if (isClean) {
            container.setLength(0)
        }
    }

    @Keep
    fun logW(isClean: Boolean = true) {
        if (SPLogSettings.logLevel >= level && SPLogSettings.logLevel.value > SPLogLevel.ERROR.value) {
            Log.w(tag, container.toString())
        }
        if (isClean) {
            container.setLength(0)
        }
    }


}
