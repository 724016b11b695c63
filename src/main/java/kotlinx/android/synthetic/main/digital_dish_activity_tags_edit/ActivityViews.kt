package kotlinx.android.synthetic.main.digital_dish_activity_tags_edit

// The views of layout digital_dish_activity_tags_edit, found by id on the activity that shows it (as the Kotlin Android Extensions plugin would make them).

import com.sankuai.meituan.merchant.R

val android.app.Activity.rvContentList: android.support.v7.widget.RecyclerView
    get() = findViewById<android.support.v7.widget.RecyclerView>(R.id.rvContentList)!!

val android.app.Activity.mbContentSave: com.sankuai.merchant.platform.fast.widget.MerchantButton
    get() = findViewById<com.sankuai.merchant.platform.fast.widget.MerchantButton>(R.id.mbContentSave)!!
