package kotlinx.android.synthetic.main.fragment_table_num_setting

// The views of layout fragment_table_num_setting, found by id on the fragment that shows it (as the Kotlin Android Extensions plugin would make them).

import com.sankuai.meituan.merchant.R

val android.support.v4.app.Fragment.numEditText: android.widget.EditText
    get() = view!!.findViewById<android.widget.EditText>(R.id.numEditText)!!

val android.support.v4.app.Fragment.skipNumRelativeLayout: android.view.View
    get() = view!!.findViewById<android.view.View>(R.id.skipNumRelativeLayout)!!

val android.support.v4.app.Fragment.switchButton: com.dianping.horai.view.SwitchView
    get() = view!!.findViewById<com.dianping.horai.view.SwitchView>(R.id.switchButton)!!

val android.support.v4.app.Fragment.tagTextView: android.widget.TextView
    get() = view!!.findViewById<android.widget.TextView>(R.id.tagTextView)!!
