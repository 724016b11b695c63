package kotlinx.android.synthetic.main.activity_upload_audio_table

// The views of layout activity_upload_audio_table, found by id on the activity that shows it (as the Kotlin Android Extensions plugin would make them).

import com.sankuai.meituan.merchant.R

val android.app.Activity.custoTableVoiceLayout: android.view.View
    get() = findViewById<android.view.View>(R.id.custoTableVoiceLayout)!!

val android.app.Activity.customLayout: android.view.View
    get() = findViewById<android.view.View>(R.id.customLayout)!!

val android.app.Activity.customRb: android.widget.RadioButton
    get() = findViewById<android.widget.RadioButton>(R.id.customRb)!!

val android.app.Activity.cyModeIcon: android.view.View
    get() = findViewById<android.view.View>(R.id.cyModeIcon)!!

val android.app.Activity.cyVoiceView: android.view.View
    get() = findViewById<android.view.View>(R.id.cyVoiceView)!!

val android.app.Activity.defaultLayout: android.view.View
    get() = findViewById<android.view.View>(R.id.defaultLayout)!!

val android.app.Activity.defaultRb: android.widget.RadioButton
    get() = findViewById<android.widget.RadioButton>(R.id.defaultRb)!!

val android.app.Activity.normalModeIcon: android.view.View
    get() = findViewById<android.view.View>(R.id.normalModeIcon)!!

val android.app.Activity.normalVoiceView: android.view.View
    get() = findViewById<android.view.View>(R.id.normalVoiceView)!!

val android.app.Activity.recyclerView: android.support.v7.widget.RecyclerView
    get() = findViewById<android.support.v7.widget.RecyclerView>(R.id.recyclerView)!!

val android.app.Activity.yyModeIcon: android.view.View
    get() = findViewById<android.view.View>(R.id.yyModeIcon)!!

val android.app.Activity.yyVoiceView: android.view.View
    get() = findViewById<android.view.View>(R.id.yyVoiceView)!!
