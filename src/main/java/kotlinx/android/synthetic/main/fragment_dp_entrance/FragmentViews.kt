package kotlinx.android.synthetic.main.fragment_dp_entrance

// The views of layout fragment_dp_entrance, found by id on the fragment that shows it (as the Kotlin Android Extensions plugin would make them).

import com.sankuai.meituan.merchant.R

val android.support.v4.app.Fragment.afternoonLayout: android.view.View
    get() = view!!.findViewById<android.view.View>(R.id.afternoonLayout)!!

val android.support.v4.app.Fragment.afternoonLayoutEdit: android.view.View
    get() = view!!.findViewById<android.view.View>(R.id.afternoonLayoutEdit)!!

val android.support.v4.app.Fragment.allDayLimitEdit: android.view.View
    get() = view!!.findViewById<android.view.View>(R.id.allDayLimitEdit)!!

val android.support.v4.app.Fragment.allDayLimitLayout: android.view.View
    get() = view!!.findViewById<android.view.View>(R.id.allDayLimitLayout)!!

val android.support.v4.app.Fragment.morningLayout: android.view.View
    get() = view!!.findViewById<android.view.View>(R.id.morningLayout)!!

val android.support.v4.app.Fragment.morningLayoutEdit: android.view.View
    get() = view!!.findViewById<android.view.View>(R.id.morningLayoutEdit)!!

val android.support.v4.app.Fragment.onlineLimitTextMsg: android.widget.TextView
    get() = view!!.findViewById<android.widget.TextView>(R.id.onlineLimitTextMsg)!!

val android.support.v4.app.Fragment.switchButton: com.dianping.horai.view.SwitchView
    get() = view!!.findViewById<com.dianping.horai.view.SwitchView>(R.id.switchButton)!!
