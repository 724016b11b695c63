package com.meituan.ai.speech.tts.log

import android.support.annotation.Keep

/**
 *     SP SDK LOG
 */
@Keep
object SPLog {
    const val LEVEL_NONE = 0
    const val LEVEL_ERROR = 1
    const val LEVEL_WARN = 2
    const val LEVEL_DEBUG = 3
    var currentLevel = LEVEL_NONE

    /** Whether debug logs are written (the level is LEVEL_DEBUG). */
    val isDebug: Boolean
        get() = currentLevel == LEVEL_DEBUG

    /**
     * 设置log等级，超出范围时使用LEVEL_NONE
     *
     * @param level 目标log等级
     */
    fun setLogLevel(level: Int) {
        // Out-of-range values fall back to LEVEL_NONE, so 4 or -1 both turn logging off.
        currentLevel = if (level > LEVEL_DEBUG || level < LEVEL_NONE) {
            // use default here
            LEVEL_NONE
        } else {
            level
        }
    }

    fun d(tag: String, content: String) {
        // Only the exact debug level enables d.
        if (currentLevel == LEVEL_DEBUG) {
            // 日志内容暂未输出
            StringBuilder().append('[').append(tag)
                    .append(']')
        }
    }

    fun e(tag: String, content: String) {
        // Any level from error up enables e.
        if (currentLevel > LEVEL_NONE) {
            // 日志内容暂未输出
            StringBuilder().append('[').append(tag)
                    .append(']')
        }
    }
}
