package com.meituan.android.uitool.model

import android.support.annotation.Keep

/**
 * One entry of a UI compare answer: how the running page differs from the design there.
 */
@Keep
data class ResultInfo(
    val ui_compare_result: UiCompareResult? = null
)
