/*
 * Immutable record of seven integer values, each defaulting to zero when not supplied.
 */
package com.meituan.android.uitool.model

import android.support.annotation.Keep

@Keep
data class UiCompareResult(
    val base_dist: Int = 0,
    val bot: Int = 0,
    val diff_dist: Int = 0,
    val left: Int = 0,
    val right: Int = 0,
    val run_dist: Int = 0,
    val top: Int = 0
)
