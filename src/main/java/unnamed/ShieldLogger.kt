/*
 * Provides one process-wide logger. Every level except verbose forwards to Logan.w with the tag
 * and content joined by a space and the same second argument. Verbose output is dropped. Debug
 * output passes only while debugEnabled is true. The short aliases and the nested static object
 * only route to these level methods.
 */
package unnamed

import com.dianping.networklog.Logan
import com.meituan.android.paladin.a

object ShieldLogger {

    init {
        a.c(-4747349481176790058L)
    }

    /**
     * Points at the object itself, so Java code can reach it as a plain static field.
     */
    @JvmField
    val instance: ShieldLogger = this

    @JvmField
    var debugEnabled = false

    /**
     * The body is empty, so verbose messages are discarded.
     */
    fun logVerbose(tag: String?, content: String) {
    }

    fun logWarn(tag: String?, content: String) {
        // A null tag is written into the template as the text "null".
        Logan.w("$tag $content", 3)
    }

    fun logError(tag: String?, content: String) {
        Logan.w("$tag $content", 3)
    }

    /**
     * Debug lines reach Logan only while debugEnabled is set.
     */
    fun logDebug(tag: String?, content: String) {
        if (debugEnabled) {
            Logan.w("$tag $content", 3)
        }
    }

    fun logInfo(tag: String?, content: String) {
        Logan.w("$tag $content", 3)
    }

    fun debug(tag: String?, content: String) {
        logDebug(tag, content)
    }

    fun info(tag: String?, content: String) {
        logInfo(tag, content)
    }

    /**
     * log and info do the same thing: both end in logInfo.
     */
    fun log(tag: String?, content: String) {
        logInfo(tag, content)
    }

    fun error(tag: String?, content: String) {
        logError(tag, content)
    }

    /**
     * Static entry points for Java callers that log through ShieldLogger.Logger2.
     */
    object Logger2 {
        @JvmStatic
        fun log(tag: String?, content: String) {
            ShieldLogger.logInfo(tag, content)
        }

        @JvmStatic
        fun error(tag: String?, content: String) {
            ShieldLogger.logError(tag, content)
        }
    }

    /**
     * Toggles the flag that logDebug checks on every call.
     */
    fun setDebugEnabled(debugEnabled: Boolean) {
        this.debugEnabled = debugEnabled
    }
}
