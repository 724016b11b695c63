package kotlinx.android.synthetic.main.queue_adapter_item.view

// The views of layout queue_adapter_item, found by id on the view that shows it (as the Kotlin Android Extensions plugin would make them).

import com.sankuai.meituan.merchant.R

val android.view.View.peopleCount: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.peopleCount)!!

val android.view.View.msg: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.msg)!!

val android.view.View.orderNum: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.orderNum)!!

val android.view.View.badgeNum: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.badgeNum)!!

val android.view.View.tableInfo: android.view.View
    get() = findViewById<android.view.View>(R.id.tableInfo)!!

val android.view.View.skipNum: android.view.View
    get() = findViewById<android.view.View>(R.id.skipNum)!!

val android.view.View.promotionView: android.view.View
    get() = findViewById<android.view.View>(R.id.promotionView)!!

val android.view.View.num: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.num)!!

val android.view.View.source: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.source)!!

val android.view.View.tableDelayView: android.view.View
    get() = findViewById<android.view.View>(R.id.tableDelayView)!!

val android.view.View.remarkOrPhoneTv: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.remarkOrPhoneTv)!!

val android.view.View.callNum: android.view.View
    get() = findViewById<android.view.View>(R.id.callNum)!!

val android.view.View.repast: android.view.View
    get() = findViewById<android.view.View>(R.id.repast)!!

val android.view.View.memberVip: android.view.View
    get() = findViewById<android.view.View>(R.id.memberVip)!!

val android.view.View.divideLine: android.view.View
    get() = findViewById<android.view.View>(R.id.divideLine)!!
