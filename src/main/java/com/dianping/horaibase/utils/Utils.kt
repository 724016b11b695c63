package com.dianping.horaibase.utils

import android.app.Activity

import com.sankuai.meituan.android.ui.widget.ToastUtils

/**
 * Differs from longToast only in the third argument passed to ToastUtils.
 */
fun Activity.shortToast(text: String) {
    ToastUtils(this, text, -1).show()
}

fun Activity.longToast(text: String) {
    ToastUtils(this, text, 0).show()
}
