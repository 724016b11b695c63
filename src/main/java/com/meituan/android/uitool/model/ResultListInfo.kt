/*
 * Holds an optional list of ResultInfo entries; it is null when no list is given.
 */
package com.meituan.android.uitool.model

import android.support.annotation.Keep

@Keep
data class ResultListInfo(
    val result_info_list: List<ResultInfo>? = null
)
