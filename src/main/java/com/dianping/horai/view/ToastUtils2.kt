package com.dianping.horai.view

import android.content.Context
import android.text.TextUtils
import android.widget.Toast

/** Short toasts of the queue screens; a null context or empty text shows nothing. */
object ToastUtils2 {

    @JvmStatic
    fun show(context: Context?, text: CharSequence?) {
        if (context != null && !TextUtils.isEmpty(text)) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
        }
    }

    @JvmStatic
    fun showToast(context: Context?, text: CharSequence?) = show(context, text)

    @JvmStatic
    fun a(context: Context?, text: CharSequence?) = show(context, text)
}
