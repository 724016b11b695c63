/*
 * Both extensions pass the Activity, the text and -1 or 0 to a, then call a on the result.
 */
package com.dianping.horaibase.utils

import android.app.Activity

import com.sankuai.meituan.android.ui.widget.a

fun Activity.shortToast(text: String) {
    a(this, text, -1).a()
}

fun Activity.longToast(text: String) {
    a(this, text, 0).a()
}
