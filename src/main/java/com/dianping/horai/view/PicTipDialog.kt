/*
 * Shows an image and a tip text with a close icon; touching outside does not cancel it. The
 * constructor values are stored in fields and applied to the views in onCreate.
 */
package com.dianping.horai.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.annotation.StyleRes
import android.widget.ImageView
import android.widget.TextView
import com.dianping.horai.common.R

class PicTipDialog constructor(context: Context, @StyleRes themeResId: Int, picId: Int, tip: String) :
        Dialog(context, themeResId) {
    /**
     * Changes made before the first show are displayed, since onCreate reads these fields; later
     * changes are not applied.
     */
    var picId = 0
    lateinit var tip: String

    init {
        this.picId = picId
        this.tip = tip
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.dialog_pic_tip)
        findViewById<TextView>(R.id.tipText).setText(tip)
        findViewById<ImageView>(R.id.pic).setImageResource(picId)
        findViewById<ImageView>(R.id.close).setOnClickListener {
            dismiss()
        }
    }
}
