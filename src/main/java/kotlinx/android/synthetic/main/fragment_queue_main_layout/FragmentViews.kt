package kotlinx.android.synthetic.main.fragment_queue_main_layout

// The views of layout fragment_queue_main_layout, found by id on the fragment that shows it (as the Kotlin Android Extensions plugin would make them).

import com.sankuai.meituan.merchant.R

val android.support.v4.app.Fragment.fragmentViewPager: android.support.v4.view.ViewPager
    get() = view!!.findViewById<android.support.v4.view.ViewPager>(R.id.fragmentViewPager)!!

val android.support.v4.app.Fragment.tabHeader: android.support.design.widget.TabLayout
    get() = view!!.findViewById<android.support.design.widget.TabLayout>(R.id.tabHeader)!!
