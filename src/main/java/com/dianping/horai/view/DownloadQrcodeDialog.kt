/*
 * Shows a title-less dialog with a close icon and a download button, using the HD layout when
 * isBigScreen() is true. When the printer service reports isPos(), the download button is hidden.
 * Otherwise a click runs the handler given to setDownloadButton and then dismisses the dialog.
 */
package com.dianping.horai.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import com.dianping.horai.common.R
import com.dianping.horai.initapplication.HoraiInitApp
import com.dianping.horai.utils.isBigScreen

class DownloadQrcodeDialog(context: Context?) : Dialog(context) {
    /**
     * By default this only dismisses. It is read at click time, so setDownloadButton may be called
     * before or after the dialog is shown.
     */
    private var downloadHandler: (View) -> Unit = { _ -> dismiss() }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This must come before setContentView, because a window feature cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(if (isBigScreen()) R.layout.dialog_download_qrcode_hd else R.layout.dialog_download_qrcode)
        findViewById<ImageView>(R.id.image_close).setOnClickListener {
            dismiss()
        }
        if (HoraiInitApp.getInstance().getPrinterService().isPos()) {
            findViewById<Button>(R.id.button_download).visibility = View.GONE
        } else {
            findViewById<Button>(R.id.button_download).visibility = View.VISIBLE
            findViewById<Button>(R.id.button_download).setOnClickListener {
                downloadHandler(it)
                dismiss()
            }
        }
    }

    fun setDownloadButton(handler: (View) -> Unit) {
        downloadHandler = handler
    }
}
