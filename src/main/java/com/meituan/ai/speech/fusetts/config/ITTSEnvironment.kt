/*
 * Abstract environment description that subclasses fill with a UUID and an app id. isDebug and
 * ttsInitConfig have default bodies that a ChangeQuickRedirect stored in the shared companion
 * field can take over through PatchProxy.
 */
package com.meituan.ai.speech.fusetts.config

import android.support.annotation.Keep

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 环境信息
 */
@Keep
abstract class ITTSEnvironment {
    abstract val UUID: String
    abstract val appId: Int
    open val isDebug: Boolean
        get() {
            // When PatchProxy.isSupport accepts this id for the installed redirect, the result of
            // accessDispatch replaces the default; otherwise the two unequal literals make the
            // getter return false.
            return if (PatchProxy.isSupport(
                    arrayOfNulls(0),
                    this,
                    changeQuickRedirect,
                    7581185
                )
            ) {
                PatchProxy.accessDispatch(
                    arrayOfNulls(0),
                    this,
                    changeQuickRedirect,
                    7581185
                ) as Boolean
            } else {
                // fixed build type compared against "debug"
                "release" == "debug"
            }
        }

    open fun ttsInitConfig(): TTSInitConfig {
        // On the path with no redirect, this returns a freshly built TTSInitConfig holding its own
        // defaults, so callers get a new instance each time.
        return if (PatchProxy.isSupport(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                6834913
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                6834913
            ) as TTSInitConfig
        } else TTSInitConfig()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
