/*
 * Shows a title-less dialog whose image is a QR code built from the string given to setUrl. The
 * image is made only in onCreate, so call setUrl before the dialog is first shown.
 */
package com.dianping.horai.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.ImageView
import com.dianping.horai.common.R
import com.dianping.horai.printer.PrintUtils
import com.dianping.horai.utils.isBigScreen

class QrcodePopup @JvmOverloads constructor(context: Context) : Dialog(context) {
    private var url: String = ""
    fun setUrl(url: String){
        this.url = url
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Either layout must contain an ImageView with id qrCode, because the lookup below expects
        // to find it.
        if (isBigScreen()) {
            setContentView(R.layout.dialog_qrcode_hd)
        }else{
            setContentView(R.layout.dialog_qrcode)
        }
        findViewById<ImageView>(R.id.qrCode).setImageBitmap(PrintUtils.createQRImage(url, 250, 250, 10))
    }
}
