/*
 * Wraps android.util.Log so that every level prefixes the tag and can append a stack trace.
 * Nothing is written unless KSDanmakuMask.enableLogcat is on. Each public level only chooses which
 * Log method receives the built tag and message.
 */
package tv.acfun.core.player.mask.util

import android.util.Log
import tv.acfun.core.player.mask.KSDanmakuMask

internal object LogUtils {
    private const val TAG_PREFIX = "DanmakuMask_"

    private fun log(
        tag: String? = null,
        msg: String? = null,
        throwable: Throwable? = null,
        logger: (tag: String?, msg: String) -> Unit
    ) {
        if (!KSDanmakuMask.enableLogcat) return

        // A null tag still gets the prefix, so it is written as the prefix followed by "null".
        logger(
            TAG_PREFIX + tag,
            with(StringBuilder()) {
                if (msg != null) append(msg)
                if (throwable != null) {
                    append("\n")
                    append(Log.getStackTraceString(throwable))
                }
                // With both msg and throwable null the message is empty, and with only a throwable
                // it starts with a newline.
                this
            }.toString()
        )
    }

    fun v(tag: String? = null, msg: String? = null, throwable: Throwable? = null) {
        log(tag, msg, throwable) { t, m -> Log.v(t, m) }
    }

    fun d(tag: String? = null, msg: String? = null, throwable: Throwable? = null) {
        log(tag, msg, throwable) { t, m -> Log.d(t, m) }
    }

    fun i(tag: String? = null, msg: String? = null, throwable: Throwable? = null) {
        log(tag, msg, throwable) { t, m -> Log.i(t, m) }
    }

    fun w(tag: String? = null, msg: String? = null, throwable: Throwable? = null) {
        log(tag, msg, throwable) { t, m -> Log.w(t, m) }
    }

    fun e(tag: String? = null, msg: String? = null, throwable: Throwable? = null) {
        log(tag, msg, throwable) { t, m -> Log.e(t, m) }
    }
}
