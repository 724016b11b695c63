package kotlinx.android.synthetic.main.view_queue_tab.view

// The views of layout view_queue_tab, found by id on the view that shows it (as the Kotlin Android Extensions plugin would make them).

import com.sankuai.meituan.merchant.R

val android.view.View.leftTab: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.leftTab)!!

val android.view.View.rightTab: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.rightTab)!!
