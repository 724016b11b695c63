package com.meituan.android.uitool.model

import android.support.annotation.Keep

/**
 * The error part of an AI check answer; both values are absent when the check went through.
 */
@Keep
data class ErrorInfo(
    val code: Int = 0,
    val message: String? = null
)
