/*
 * Shows a centered, title-less dialog with two buttons, add text and add voice. Each button closes
 * the dialog and then passes the clicked view to a handler supplied through setOperateButton.
 */
package com.dianping.horai.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.dianping.horai.common.R

class SelectBroadcastTypeDialog @JvmOverloads constructor(context: Context) : Dialog(context, R.style.CenterDialog) {

    /**
     * By default a click only dismisses. The handler fields are read when a click happens, so
     * setOperateButton works whether it is called before or after the dialog is shown.
     */
    private var addTextHandler: (View) -> Unit = { _ -> dismiss() }
    private var uploadVoiceHandler: (View) -> Unit = { _ -> dismiss() }

    fun setOperateButton(handler: (View) -> Unit, handler2: (View) -> Unit) {
        this.addTextHandler = handler
        this.uploadVoiceHandler = handler2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_voice_select_layout)
        findViewById<LinearLayout>(R.id.addTextBtn).setOnClickListener {
            // The dialog is dismissed before the handler runs. The handler gets the clicked button
            // view.
            dismiss()
            addTextHandler(it)
        }
        findViewById<RelativeLayout>(R.id.addVoiceBtn).setOnClickListener {
            dismiss()
            uploadVoiceHandler(it)
        }
        window?.setGravity(Gravity.CENTER)
    }
}
