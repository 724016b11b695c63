package kotlinx.android.synthetic.main.fragment_guide_printer_connect_layout

// The views of layout fragment_guide_printer_connect_layout, found by id on the fragment that shows it (as the Kotlin Android Extensions plugin would make them).

import com.sankuai.meituan.merchant.R

val android.support.v4.app.Fragment.finishSettingBtn: android.view.View
    get() = view!!.findViewById<android.view.View>(R.id.finishSettingBtn)!!

val android.support.v4.app.Fragment.tipTextView: android.widget.TextView
    get() = view!!.findViewById<android.widget.TextView>(R.id.tipTextView)!!
