package com.dianping.horai.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.ImageView
import com.dianping.horai.common.R
import com.dianping.horai.utils.ImageLoadUtils
import com.dianping.horai.utils.isBigScreen

/** Shows the shop's queue QR code image, loaded from its url. */
class QrCodeDialog(context: Context) : Dialog(context) {
    private var qrCodeUrl: String = ""

    /** Set before show(): the image is loaded when the dialog is created. */
    fun setQrCodeUrl(url: String) {
        qrCodeUrl = url
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        if (isBigScreen()) {
            setContentView(R.layout.dialog_qrcode_hd)
        } else {
            setContentView(R.layout.dialog_qrcode)
        }
        ImageLoadUtils.loadImageWithUri(context, findViewById<ImageView>(R.id.qrCode), qrCodeUrl)
    }
}
