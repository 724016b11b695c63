package unnamed

import com.dianping.networklog.Logan
import com.meituan.android.paladin.a

object ShieldLogger {

    init {
        a.c(-4747349481176790058L)
    }

    @JvmField
    val instance: ShieldLogger = this

    @JvmField
    var debugEnabled = false

    /**
     * Verbose output is always dropped, whatever debugEnabled holds.
     */
    fun logVerbose(tag: String, content: String) {
    }

    fun logWarn(tag: String, content: String) {
        Logan.w("$tag $content", 3)
    }

    /**
     * Same Logan.w call and level as logWarn.
     */
    fun logError(tag: String, content: String) {
        Logan.w("$tag $content", 3)
    }

    fun setDebugEnabled(debugEnabled: Boolean) {
        this.debugEnabled = debugEnabled
    }
}
