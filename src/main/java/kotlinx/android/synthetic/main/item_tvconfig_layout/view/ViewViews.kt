package kotlinx.android.synthetic.main.item_tvconfig_layout.view

// The views of layout item_tvconfig_layout, found by id on the view that shows it (as the Kotlin Android Extensions plugin would make them).

import com.sankuai.meituan.merchant.R

val android.view.View.tvConfigName: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.tvConfigName)!!

val android.view.View.disconnectTV: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.disconnectTV)!!

val android.view.View.playerLayout: android.view.View
    get() = findViewById<android.view.View>(R.id.playerLayout)!!

val android.view.View.configLayout: android.view.View
    get() = findViewById<android.view.View>(R.id.configLayout)!!

val android.view.View.config: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.config)!!

val android.view.View.tips: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.tips)!!

val android.view.View.tipsLayout: android.view.View
    get() = findViewById<android.view.View>(R.id.tipsLayout)!!

val android.view.View.switchButton: com.dianping.horai.view.SwitchView
    get() = findViewById<com.dianping.horai.view.SwitchView>(R.id.switchButton)!!

val android.view.View.switchDPLayout: android.view.View
    get() = findViewById<android.view.View>(R.id.switchDPLayout)!!

val android.view.View.switchDP: com.dianping.horai.view.SwitchView
    get() = findViewById<com.dianping.horai.view.SwitchView>(R.id.switchDP)!!

val android.view.View.switchCallButton: com.dianping.horai.view.SwitchView
    get() = findViewById<com.dianping.horai.view.SwitchView>(R.id.switchCallButton)!!

val android.view.View.fontSizeLayout: android.view.View
    get() = findViewById<android.view.View>(R.id.fontSizeLayout)!!
