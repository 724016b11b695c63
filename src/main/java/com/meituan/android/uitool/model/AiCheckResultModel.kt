package com.meituan.android.uitool.model

import android.support.annotation.Keep

/**
 * The data part of an AI check answer: the problems found, null when there are none.
 */
@Keep
data class AiCheckResultModel(
    val result: List<AiCheckResult>? = null
)
