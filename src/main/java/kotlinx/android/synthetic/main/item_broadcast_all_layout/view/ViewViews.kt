package kotlinx.android.synthetic.main.item_broadcast_all_layout.view

// The views of layout item_broadcast_all_layout, found by id on the view that shows it (as the Kotlin Android Extensions plugin would make them).

import com.sankuai.meituan.merchant.R

val android.view.View.titleTextView: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.titleTextView)!!

val android.view.View.playTypeView: android.widget.ImageView
    get() = findViewById<android.widget.ImageView>(R.id.playTypeView)!!

val android.view.View.playBtn: android.view.View
    get() = findViewById<android.view.View>(R.id.playBtn)!!

val android.view.View.moreBtn: android.view.View
    get() = findViewById<android.view.View>(R.id.moreBtn)!!
