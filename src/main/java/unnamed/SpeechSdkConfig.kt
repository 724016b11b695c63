/*
 * Holds a global, reassignable SDK name exposed statically to Java; loading the object runs a
 * paladin call.
 */
package unnamed

import com.meituan.robust.ChangeQuickRedirect

object SpeechSdkConfig {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    @JvmStatic
    var sdkName = "ai_speech_sdk_fusetts"

    init {
        com.meituan.android.paladin.a.c(3785511792722879976L)
    }
}
