package kotlinx.android.synthetic.main.dialog_fragment_download

// The views of layout dialog_fragment_download, found by id on the dialog that shows it (as the Kotlin Android Extensions plugin would make them).

import com.sankuai.meituan.merchant.R

val android.app.Dialog.progressTextView: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.progressTextView)!!

val android.app.Dialog.progressTxt: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.progressTxt)!!
