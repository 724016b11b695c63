/*
 * Drop-down menu for the queue screen with five entries: history, clear, settings, statistics and
 * printing today's data. Each entry runs its optional callback and then always dismisses the menu.
 * Callbacks are set one by one through the properties or all at once with setClickListener. A red
 * point in the layout mirrors RedPointManager's popup entry and is refreshed when the menu is
 * built and again on each showAsDropDown.
 */
package com.dianping.horai.view

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import com.dianping.horai.R
import com.dianping.horai.manager.redpoint.RedPointManager

class QueuePopupMenu : PopupWindow {

    var historyClick: ((View) -> Unit)? = null
    var clearClick: ((View) -> Unit)? = null
    var settingClick: ((View) -> Unit)? = null
    var statisticsClick: ((View) -> Unit)? = null
    var printTodayDataClick: ((View) -> Unit)? = null

    constructor(mContext: Context) : super() {
        // Focusable plus outside-touchable with a background drawable lets a tap outside close the
        // menu. Older Android versions only dismiss on outside touch when a background is set,
        // which is why the empty BitmapDrawable is used.
        isFocusable = true
        isTouchable = true
        isOutsideTouchable = true
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(BitmapDrawable())
        // It is inflated with no parent, so the root's own layout params are ignored and the
        // window's wrap-content size applies.
        contentView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_queue_menu, null)
        initView()
    }

    private fun initView() {
        contentView.findViewById<TextView>(R.id.operationHistory).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // A null callback is skipped, but the menu still dismisses below.
                historyClick?.run {
                    this.invoke(v)
                }
                dismiss()
            }
        })
        contentView.findViewById<TextView>(R.id.clear).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                clearClick?.run {
                    this.invoke(v)
                }
                dismiss()
            }
        })
        contentView.findViewById<TextView>(R.id.setting).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                settingClick?.run {
                    this.invoke(v)
                }
                dismiss()
            }
        })
        contentView.findViewById<TextView>(R.id.statistics).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                statisticsClick?.run {
                    this.invoke(v)
                }
                dismiss()
            }
        })
        contentView.findViewById<TextView>(R.id.printTodayData).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                printTodayDataClick?.run {
                    this.invoke(v)
                }
                dismiss()
            }
        })
        refreshRedPoint()
    }

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int) {
        // Refreshing after super means the red point reflects RedPointManager's state at display
        // time, not only at construction.
        super.showAsDropDown(anchor, xoff, yoff)
        refreshRedPoint()
    }

    private fun refreshRedPoint() {
        val redPointData = RedPointManager.getRedPoint(RedPointManager.POPUP_WINDOW_RP)
        // The dot stays hidden unless the data exists and asks to be shown; INVISIBLE keeps the
        // dot's space in the layout.
        if (redPointData != null && redPointData.showRedPoint()) {
            contentView.findViewById<ImageView>(R.id.redPoint).visibility = View.VISIBLE
        } else {
            contentView.findViewById<ImageView>(R.id.redPoint).visibility = View.INVISIBLE
        }
    }

    /**
     * Replaces all five callbacks together; passing null for one clears that entry's action.
     */
    fun setClickListener(historyClick: ((View) -> Unit)?, clearClick: ((View) -> Unit)?, settingClick: ((View) -> Unit)?, statisticsClick: ((View) -> Unit)?, printTodayDataClick: ((View) -> Unit)?) {
        this.historyClick = historyClick
        this.clearClick = clearClick
        this.settingClick = settingClick
        this.statisticsClick = statisticsClick
        this.printTodayDataClick = printTodayDataClick
    }
}
