package kotlinx.android.synthetic.main.activity_tv_content_setting_layout

// The views of layout activity_tv_content_setting_layout, found by id on the activity that shows it (as the Kotlin Android Extensions plugin would make them).

import com.sankuai.meituan.merchant.R

val android.app.Activity.emptyView: android.view.View
    get() = findViewById<android.view.View>(R.id.emptyView)!!

val android.app.Activity.notEmptyView: android.view.View
    get() = findViewById<android.view.View>(R.id.notEmptyView)!!

val android.app.Activity.tvContentsRecyclerView: android.support.v7.widget.RecyclerView
    get() = findViewById<android.support.v7.widget.RecyclerView>(R.id.tvContentsRecyclerView)!!
