package kotlinx.android.synthetic.main.home_marketing_poi_info

// The views of layout home_marketing_poi_info, found by id on the view that inflated it (as the Kotlin Android Extensions plugin would make them).

import com.sankuai.meituan.merchant.R

val android.view.View.tvTitle: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.tvTitle)!!

val android.view.View.tvBasicTitle: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.tvBasicTitle)!!

val android.view.View.tvBasicTip: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.tvBasicTip)!!

val android.view.View.tvBasicEdit: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.tvBasicEdit)!!

val android.view.View.basicHotArea: android.view.View
    get() = findViewById<android.view.View>(R.id.basicHotArea)!!

val android.view.View.itemBasicCategory: android.view.View
    get() = findViewById<android.view.View>(R.id.itemBasicCategory)!!

val android.view.View.itemBasicPhone: android.view.View
    get() = findViewById<android.view.View>(R.id.itemBasicPhone)!!

val android.view.View.itemBasicState: android.view.View
    get() = findViewById<android.view.View>(R.id.itemBasicState)!!

val android.view.View.itemBasicTime: android.view.View
    get() = findViewById<android.view.View>(R.id.itemBasicTime)!!

val android.view.View.otherGroup: android.view.View
    get() = findViewById<android.view.View>(R.id.otherGroup)!!

val android.view.View.tvOtherTitle: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.tvOtherTitle)!!

val android.view.View.badgeOther: com.sankuai.merchant.platform.fast.widget.MTBadgeView
    get() = findViewById<com.sankuai.merchant.platform.fast.widget.MTBadgeView>(R.id.badgeOther)!!

val android.view.View.tvOtherEdit: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.tvOtherEdit)!!

val android.view.View.otherHotArea: android.view.View
    get() = findViewById<android.view.View>(R.id.otherHotArea)!!

val android.view.View.tvOtherTip: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.tvOtherTip)!!

val android.view.View.itemOtherCapacity: android.view.View
    get() = findViewById<android.view.View>(R.id.itemOtherCapacity)!!

val android.view.View.itemOtherBox: android.view.View
    get() = findViewById<android.view.View>(R.id.itemOtherBox)!!

val android.view.View.itemOtherArea: android.view.View
    get() = findViewById<android.view.View>(R.id.itemOtherArea)!!
