package com.meituan.ai.speech.base.environment

import android.support.annotation.Keep

/**
 * The credentials the speech recogniser signs its requests with.
 */
@Keep
abstract class IAsrEnvironment : IBaseEnvironment()
