package kotlinx.android.synthetic.main.activity_horai_merchant_layout

// The views of layout activity_horai_merchant_layout, found by id on the activity that shows it (as the Kotlin Android Extensions plugin would make them).

import com.sankuai.meituan.merchant.R

val android.app.Activity.advImage: android.widget.ImageView
    get() = findViewById<android.widget.ImageView>(R.id.advImage)!!

val android.app.Activity.dataHotSpot: android.view.View
    get() = findViewById<android.view.View>(R.id.dataHotSpot)!!

val android.app.Activity.debugBtn: android.view.View
    get() = findViewById<android.view.View>(R.id.debugBtn)!!

val android.app.Activity.dinnerNumCount: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.dinnerNumCount)!!

val android.app.Activity.helpHotSpot: android.view.View
    get() = findViewById<android.view.View>(R.id.helpHotSpot)!!

val android.app.Activity.mainLayout: android.view.View
    get() = findViewById<android.view.View>(R.id.mainLayout)!!

val android.app.Activity.onlinePickNumCount: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.onlinePickNumCount)!!

val android.app.Activity.openLayout: android.view.View
    get() = findViewById<android.view.View>(R.id.openLayout)!!

val android.app.Activity.openQueueBtn: android.view.View
    get() = findViewById<android.view.View>(R.id.openQueueBtn)!!

val android.app.Activity.poiDropDown: com.sankuai.merchant.platform.fast.widget.dropdown.TwoLevelDropDown
    get() = findViewById<com.sankuai.merchant.platform.fast.widget.dropdown.TwoLevelDropDown>(R.id.poiDropDown)!!

val android.app.Activity.queueHotSpot: android.view.View
    get() = findViewById<android.view.View>(R.id.queueHotSpot)!!

val android.app.Activity.queueInfoTextView: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.queueInfoTextView)!!

val android.app.Activity.settingHotSpot: android.view.View
    get() = findViewById<android.view.View>(R.id.settingHotSpot)!!

val android.app.Activity.staticHostLayout: android.view.View
    get() = findViewById<android.view.View>(R.id.staticHostLayout)!!

val android.app.Activity.totalPickNumCount: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.totalPickNumCount)!!

val android.app.Activity.layout_queue_hint: android.support.constraint.ConstraintLayout
    get() = findViewById<android.support.constraint.ConstraintLayout>(R.id.layout_queue_hint)!!

val android.app.Activity.image_hint_highlight: android.widget.ImageView
    get() = findViewById<android.widget.ImageView>(R.id.image_hint_highlight)!!
