package com.dianping.horai.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.support.v7.widget.DividerItemDecoration

/**
 * The 1 px light grey line drawn between the rows of the queue's tables (e.g. the statistics
 * table), in the list's orientation.
 */
class CustomDividerItemDecoration(context: Context?, orientation: Int) :
    DividerItemDecoration(context, orientation) {

    init {
        setDrawable(GradientDrawable().apply {
            setColor(0xFFE5E5E5.toInt())
            setSize(1, 1)
        })
    }
}
