package com.dianping.horai.utils

import android.content.Context

/** Short toasts of the broadcast screens; a null context or empty text shows nothing. */
object ToastUtils {

    @JvmStatic
    fun show(context: Context?, text: CharSequence?) = ToastUtils2.show(context, text)
}
