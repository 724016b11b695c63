package com.dianping.horai.view

import android.content.Context

/** Short toasts of the settings screens; a null context or empty text shows nothing. */
object ToastUtils {

    @JvmStatic
    fun showToast(context: Context?, text: CharSequence?) = ToastUtils2.show(context, text)
}
