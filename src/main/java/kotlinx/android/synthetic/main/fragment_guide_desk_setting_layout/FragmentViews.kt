package kotlinx.android.synthetic.main.fragment_guide_desk_setting_layout

// The views of layout fragment_guide_desk_setting_layout, found by id on the fragment that shows it (as the Kotlin Android Extensions plugin would make them).

import com.sankuai.meituan.merchant.R

val android.support.v4.app.Fragment.nextStepBtn: android.widget.TextView
    get() = view!!.findViewById<android.widget.TextView>(R.id.nextStepBtn)!!

val android.support.v4.app.Fragment.tableListView: android.support.v7.widget.RecyclerView
    get() = view!!.findViewById<android.support.v7.widget.RecyclerView>(R.id.tableListView)!!
