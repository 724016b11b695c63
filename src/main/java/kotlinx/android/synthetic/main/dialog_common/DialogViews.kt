package kotlinx.android.synthetic.main.dialog_common

// The views of layout dialog_common, found by id on the dialog that shows it (as the Kotlin Android Extensions plugin would make them).

import com.sankuai.meituan.merchant.R

val android.app.Dialog.cancelButton: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.cancelButton)!!

val android.app.Dialog.confirmButton: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.confirmButton)!!

val android.app.Dialog.content: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.content)!!

val android.app.Dialog.title: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.title)!!

val android.app.Dialog.close: android.view.View
    get() = findViewById<android.view.View>(R.id.close)!!
