/*
 * Declares the values a subclass must supply; only the log level has a default, NONE, which
 * subclasses may override.
 */
package com.meituan.ai.speech.base.environment

import android.support.annotation.Keep
import com.meituan.ai.speech.base.log.SPLogLevel

@Keep
abstract class IBaseEnvironment {
    abstract val appKey: String
    abstract val appId: Int
    abstract val UUID: String
    abstract val secretKey: String
    open val logLevel: SPLogLevel
        get() = SPLogLevel.NONE
}
