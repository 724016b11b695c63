package kotlinx.android.synthetic.main.activity_broadcast_edit_default_layout

// The views of layout activity_broadcast_edit_default_layout, found by id on the activity that shows it (as the Kotlin Android Extensions plugin would make them).

import com.sankuai.meituan.merchant.R

val android.app.Activity.fileNameView: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.fileNameView)!!

val android.app.Activity.playBtn: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.playBtn)!!

val android.app.Activity.titleTextView: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.titleTextView)!!
