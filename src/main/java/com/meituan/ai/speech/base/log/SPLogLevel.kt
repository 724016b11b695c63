package com.meituan.ai.speech.base.log

import android.support.annotation.Keep

/**
 * How much the speech SDK logs, from nothing to everything; a higher level includes the lower ones.
 */
@Keep
enum class SPLogLevel(val value: Int) {
    NONE(0),
    ERROR(1),
    WARN(2),
    DEBUG(3)
}
