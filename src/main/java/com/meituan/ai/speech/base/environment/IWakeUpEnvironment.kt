/*
 * Declares an abstract wake-up environment type that adds nothing to IBaseEnvironment.
 */
package com.meituan.ai.speech.base.environment

import android.support.annotation.Keep

@Keep
abstract class IWakeUpEnvironment : IBaseEnvironment()
