package kotlinx.android.synthetic.main.fragment_connect_tv_layout

// The views of layout fragment_connect_tv_layout, found by id on the fragment that shows it (as the Kotlin Android Extensions plugin would make them).

import com.sankuai.meituan.merchant.R

val android.support.v4.app.Fragment.addMiltBtn: android.view.View
    get() = view!!.findViewById<android.view.View>(R.id.addMiltBtn)!!

val android.support.v4.app.Fragment.connectContainer: android.widget.LinearLayout
    get() = view!!.findViewById<android.widget.LinearLayout>(R.id.connectContainer)!!

val android.support.v4.app.Fragment.howToGetIP: android.view.View
    get() = view!!.findViewById<android.view.View>(R.id.howToGetIP)!!

val android.support.v4.app.Fragment.qrcodeLayout: android.view.View
    get() = view!!.findViewById<android.view.View>(R.id.qrcodeLayout)!!

val android.support.v4.app.Fragment.tvAppUrlQR: android.widget.ImageView
    get() = view!!.findViewById<android.widget.ImageView>(R.id.tvAppUrlQR)!!
