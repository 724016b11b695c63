/*
 * Writes log lines through Logan's w call with the constant 3 and the shared tags array, and when
 * debugEnabled is set also prints a timestamped copy to standard output. The session-aware methods
 * append the params' session id when params is present, and only the OrNone variant marks a
 * missing params with "no sessionId". The Sessionless methods pass null params to them.
 */
package unnamed

import com.dianping.networklog.Logan

object TtsFuseLogger {
    @JvmField
    var tags = arrayOf("ttsFuseLog")

    @JvmField
    var debugEnabled = false

    fun logWithSession(tag: String, content: String, params: TtsSynthesisParams?) {
        // For example, content "start" with sessionId "abc" gives "start abc".
        val message = if (params != null) {
            "$content ${params.sessionId}"
        } else {
            content
        }
        writeLog(tag, message)
        if (debugEnabled) println(formatMessage(tag, message))
    }

    fun logWithSessionInfo(tag: String, content: String, params: TtsSynthesisParams?) {
        val message = if (params != null) {
            "$content ${params.sessionId}"
        } else {
            content
        }
        writeLog(tag, message)
        if (debugEnabled) println(formatMessage(tag, message))
    }

    fun logWithSessionOrNone(tag: String, content: String, params: TtsSynthesisParams?) {
        val message = if (params != null) {
            "$content ${params.sessionId}"
        } else {
            "$content no sessionId"
        }
        writeLog(tag, message)
        if (debugEnabled) println(formatMessage(tag, message))
    }

    fun logMessage(tag: String, content: String) {
        writeLog(tag, content)
        if (debugEnabled) println(formatMessage(tag, content))
    }

    private fun formatMessage(tag: String, content: String) =
        "[${System.currentTimeMillis()}][${threadInfo()}] $tag $content"

    private fun threadInfo(): String {
        val thread = Thread.currentThread()
        return "t=${thread.id}"
    }

    private fun writeLog(tag: String, content: String) {
        // Each line carries the tag and thread id, for example "[ttsFuseLog] [init] [t=12] ready".
        Logan.w("[ttsFuseLog] [$tag] [${threadInfo()}] $content", 3, tags);
    }

    fun logSessionless(tag: String, content: String) {
        logWithSession(tag, content, null)
    }

    fun logSessionlessInfo(tag: String, content: String) {
        logWithSessionInfo(tag, content, null)
    }

    fun logSessionlessOrNone(tag: String, content: String) {
        logWithSessionOrNone(tag, content, null)
    }

    fun setDebugEnabled(enabled:Boolean) {
        this.debugEnabled = enabled;
    }
}
