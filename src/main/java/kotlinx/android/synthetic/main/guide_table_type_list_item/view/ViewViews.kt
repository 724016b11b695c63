package kotlinx.android.synthetic.main.guide_table_type_list_item.view

// The views of layout guide_table_type_list_item, found by id on the view that shows it (as the Kotlin Android Extensions plugin would make them).

import com.sankuai.meituan.merchant.R

val android.view.View.checkBox: android.widget.ImageView
    get() = findViewById<android.widget.ImageView>(R.id.checkBox)!!

val android.view.View.tableTypeName: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.tableTypeName)!!
