package kotlinx.android.synthetic.main.activity_broadcast_edit_media_layout

// The views of layout activity_broadcast_edit_media_layout, found by id on the activity that shows it (as the Kotlin Android Extensions plugin would make them).

import com.sankuai.meituan.merchant.R

val android.app.Activity.delBtn: android.view.View
    get() = findViewById<android.view.View>(R.id.delBtn)!!

val android.app.Activity.fileNameView: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.fileNameView)!!

val android.app.Activity.loadingLayout: android.view.View
    get() = findViewById<android.view.View>(R.id.loadingLayout)!!

val android.app.Activity.playBtn: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.playBtn)!!

val android.app.Activity.tipTextView: android.view.View
    get() = findViewById<android.view.View>(R.id.tipTextView)!!

val android.app.Activity.titleInput: android.widget.EditText
    get() = findViewById<android.widget.EditText>(R.id.titleInput)!!

val android.app.Activity.uploadVoice: android.view.View
    get() = findViewById<android.view.View>(R.id.uploadVoice)!!

val android.app.Activity.uploadVoiceLayout: android.view.View
    get() = findViewById<android.view.View>(R.id.uploadVoiceLayout)!!
