package kotlinx.android.synthetic.main.fragment_statistics

// The views of layout fragment_statistics, found by id on the fragment that shows it (as the Kotlin Android Extensions plugin would make them).

import com.sankuai.meituan.merchant.R

val android.support.v4.app.Fragment.dateDuration: android.widget.TextView
    get() = view!!.findViewById<android.widget.TextView>(R.id.dateDuration)!!

val android.support.v4.app.Fragment.loginBtn: android.view.View
    get() = view!!.findViewById<android.view.View>(R.id.loginBtn)!!

val android.support.v4.app.Fragment.onlineCount: android.widget.TextView
    get() = view!!.findViewById<android.widget.TextView>(R.id.onlineCount)!!

val android.support.v4.app.Fragment.onlineTips: android.view.View
    get() = view!!.findViewById<android.view.View>(R.id.onlineTips)!!

val android.support.v4.app.Fragment.repastCount: android.widget.TextView
    get() = view!!.findViewById<android.widget.TextView>(R.id.repastCount)!!

val android.support.v4.app.Fragment.table: android.support.v7.widget.RecyclerView
    get() = view!!.findViewById<android.support.v7.widget.RecyclerView>(R.id.table)!!

val android.support.v4.app.Fragment.totalCount: android.widget.TextView
    get() = view!!.findViewById<android.widget.TextView>(R.id.totalCount)!!

val android.support.v4.app.Fragment.trendTips: android.view.View
    get() = view!!.findViewById<android.view.View>(R.id.trendTips)!!

val android.support.v4.app.Fragment.tab: android.support.design.widget.TabLayout
    get() = view!!.findViewById<android.support.design.widget.TabLayout>(R.id.tab)!!
