package kotlinx.android.synthetic.main.queue_adapter_title_item.view

// The views of layout queue_adapter_title_item, found by id on the view that shows it (as the Kotlin Android Extensions plugin would make them).

import com.sankuai.meituan.merchant.R

val android.view.View.title: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.title)!!
