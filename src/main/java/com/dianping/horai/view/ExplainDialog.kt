package com.dianping.horai.view

import android.content.Context

/**
 * Explains, in the printer step of the setup guide, that the step can be skipped when no receipt
 * printer is at hand. Confirming runs the listener set with setOnConfirmListener; cancelling only
 * closes the dialog.
 */
class ExplainDialog(context: Context?) {

    private val dialog = ConfirmDialog(context!!)
    private var onConfirm: (() -> Unit)? = null

    init {
        dialog.setTitleText("暂无小票打印机")
        dialog.setMessage("没有可连接的小票打印机时，可以跳过此步完成设置，顾客取号后凭排队号等位；之后在设置中连接打印机即可打印小票。")
        dialog.setNegativeButton("取消") { dialog.dismiss() }
        dialog.setPositiveButton("跳过此步") {
            dialog.dismiss()
            onConfirm?.invoke()
        }
    }

    fun setOnConfirmListener(listener: () -> Unit) {
        onConfirm = listener
    }

    fun show() {
        dialog.show()
    }
}
