/*
 * Shows a two-tab switch whose left tab is highlighted when the view is built. Callers set both
 * labels with setText and pass one listener per tab to setOnTabClickListener. Until that call,
 * clicks neither restyle the tabs nor change tabCheck.
 */
package com.dianping.horai.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.dianping.horai.R
import kotlinx.android.synthetic.main.view_queue_tab.view.*

class QueueTabView : LinearLayout {
    val LEFT_TAB_CHECK = 0
    val RIGHT_TAB_CHECK = 1

    // Holds LEFT_TAB_CHECK or RIGHT_TAB_CHECK and changes only inside the click handlers.
    var tabCheck = LEFT_TAB_CHECK

    constructor(context: Context?) : super(context) {
        initView(context)
    }

    constructor(context: Context?, attributeSet: AttributeSet?) : super(context, attributeSet) {
        initView(context)
    }


    private fun initView(context: Context?) {
        LayoutInflater.from(context).inflate(R.layout.view_queue_tab, this)
        // Matches the left default of tabCheck, so the first look agrees with the state before any
        // click.
        leftTab.setBackgroundResource(R.drawable.tab_button_checked_bg)
        leftTab.setTextColor(context?.resources!!.getColor(R.color.white))
    }

    fun setText(leftText: String, rightText: String) {
        leftTab.text = leftText
        rightTab.text = rightText
    }

    // Each handler restyles both tabs and sets tabCheck before calling the caller's listener, so
    // that listener already sees the clicked side in tabCheck.
    fun setOnTabClickListener(leftListenr: OnClickListener, rightListener: OnClickListener) {
        leftTab.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                tabCheck = LEFT_TAB_CHECK
                leftTab.setBackgroundResource(R.drawable.tab_button_checked_bg)
                leftTab.setTextColor(context.resources.getColor(R.color.white))
                rightTab.setBackgroundResource(R.drawable.tab_button_bg)
                rightTab.setTextColor(context.resources.getColor(R.color.black))
                leftListenr.onClick(v)
            }
        })

        rightTab.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                tabCheck = RIGHT_TAB_CHECK
                leftTab.setBackgroundResource(R.drawable.tab_button_bg)
                leftTab.setTextColor(context.resources.getColor(R.color.black))
                rightTab.setBackgroundResource(R.drawable.tab_button_checked_bg)
                rightTab.setTextColor(context.resources.getColor(R.color.white))
                rightListener.onClick(v)
            }
        })
    }
}
