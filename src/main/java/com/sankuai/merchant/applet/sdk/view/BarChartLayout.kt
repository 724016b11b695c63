/*
 * Combines an inflated bar chart, its selection line and an optional scale button into one view.
 * The constructor inflates the layout, reads the showScale attribute and links the selection line
 * to the chart. setData replaces the stored series and labels and passes the indicator name, color
 * and width on. updateChart then pushes the data to the chart and decides whether the button
 * shows, whose clicks reach the listener given to setOnScaleButtonClickListener.
 */
package com.sankuai.merchant.applet.sdk.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.sankuai.merchant.applet.sdk.R
import com.sankuai.merchant.applet.sdk.model.BarChartBean
import com.sankuai.merchant.applet.sdk.util.ScreenUtil

class BarChartLayout : RelativeLayout {
    private var chartView: BarChartView? = null
    private var selectLine: BarChartSelectLine? = null
    private var scaleButton: ImageView? = null

    private var showScale: Boolean = false
    private var isBigScale: Boolean = false
    private var chartData: ArrayList<BarChartBean> = ArrayList()
    private var labels: MutableList<String> = ArrayList()
    private var scaleButtonClickListener: OnScaleButtonClickListener? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        // A screen narrower than it is tall sets isBigScale, which turns on compact chart mode and
        // picks the big-scale button icon.
        isBigScale = ScreenUtil.getScreenWidth() < ScreenUtil.getScreenHeight()
        LayoutInflater.from(context).inflate(R.layout.applet_view_bar_line_chart_layout, this)
        chartView = findViewById(R.id.dash_chart)
        selectLine = findViewById(R.id.dash_select)
        scaleButton = findViewById(R.id.to_big_chart)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AppletBarChartLayout)
        showScale = typedArray.getBoolean(R.styleable.AppletBarChartLayout_showScale, false)
        typedArray.recycle()
        // The non-null assertion throws only when the chart view is found but the select line is
        // not.
        chartView?.setSelectLine(selectLine!!)
    }

    interface OnScaleButtonClickListener {
        fun onScaleButtonClick()
    }

    fun setOnScaleButtonClickListener(onScaleButtonClick: OnScaleButtonClickListener) {
        scaleButtonClickListener = onScaleButtonClick
    }

    fun setData(
        chartBeans: List<BarChartBean>?,
        indicatorName: String?,
        _labels: List<String>?,
        barTextType: String?,
        barColor: String?,
        barWidth: Int,
        showAnim: Boolean
    ) {
        // The data is copied into lists this view owns, so later changes to the caller's lists do
        // not reach the chart; null input leaves them empty.
        chartData.clear()
        if (chartBeans != null) chartData.addAll(chartBeans)

        labels.clear()
        if (_labels != null) labels.addAll(_labels)

        selectLine?.setIndicatorName(indicatorName)
        chartView?.setBarColor(barColor)
        chartView?.setBarWidth(barWidth)
        updateChart(barTextType, showAnim)
    }

    private fun updateChart(barTextType: String?, animated: Boolean) {
        chartView?.let {
            // An empty data set resets the selection line before the chart is redrawn.
            if (chartData.isEmpty()) selectLine?.reset()
            it.compactMode = isBigScale
            it.setData(chartData, labels, barTextType, animated)
        }

        scaleButton?.let {
            // The button shows only with at least six series and showScale set; for example, five
            // series hide it even with showScale true, and the early return skips the icon and
            // click setup.
            if (chartData.size < 6 || !showScale) {
                it.visibility = View.GONE
                return
            }
            it.visibility = View.VISIBLE
            it.setImageDrawable(
                resources.getDrawable(
                    if (isBigScale) R.drawable.applet_chart_ic_scale_big else R.drawable.applet_chart_ic_scale_small
                )
            )
            it.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        scaleButtonClickListener?.onScaleButtonClick()
                    }
                }
            )
        }
    }
}
