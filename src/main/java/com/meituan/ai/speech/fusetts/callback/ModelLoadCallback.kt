package com.meituan.ai.speech.fusetts.callback

import android.support.annotation.Keep

/**
 * Answers a model download with the loaded version, or a failure.
 */
@Keep
interface ModelLoadCallback : ModelInfoCallback
