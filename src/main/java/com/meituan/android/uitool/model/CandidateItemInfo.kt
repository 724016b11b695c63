package com.meituan.android.uitool.model

import android.support.annotation.Keep

/**
 * One ready-made remark offered when marking a UI problem; desc is the text shown and picked.
 */
@Keep
data class CandidateItemInfo(
    val desc: String
)
