package kotlinx.android.synthetic.main.fragment_check_system_state_layout

// The views of layout fragment_check_system_state_layout, found by id on the fragment that shows it (as the Kotlin Android Extensions plugin would make them).

import com.sankuai.meituan.merchant.R

val android.support.v4.app.Fragment.startCheckBtn: android.view.View
    get() = view!!.findViewById<android.view.View>(R.id.startCheckBtn)!!

val android.support.v4.app.Fragment.startCheckNetworkBtn: android.view.View
    get() = view!!.findViewById<android.view.View>(R.id.startCheckNetworkBtn)!!
