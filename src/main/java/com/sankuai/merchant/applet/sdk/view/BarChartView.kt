/*
 * Draws a grouped bar chart with y-axis labels, grid lines, a legend and touch selection. setData
 * stores the groups, finds the largest value, builds the y labels and redraws. Each onDraw runs
 * drawAxes before drawBars, because drawAxes sets chartHeight and chartWidth, which drawBars then
 * reads and shrinks. drawBars records every bar's hit area in barRegions and keeps the canvas
 * matrix. onTouchEvent maps touches back through that matrix to a bar index and hands the chosen
 * bar to the attached BarChartSelectLine.
 */
package com.sankuai.merchant.applet.sdk.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Region
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.sankuai.merchant.applet.sdk.R
import com.sankuai.merchant.applet.sdk.model.BarChartBean
import com.sankuai.merchant.applet.sdk.model.BarChartItemBean
import com.sankuai.merchant.applet.sdk.util.NumberFormatter
import com.sankuai.merchant.platform.utils.DensityUtils2
import kotlin.math.abs

class BarChartView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {
    private var backgroundColor: Int = 0
    private var textColor: Int = 0
    private val dataList = mutableListOf<BarChartBean>()
    /**
     * Used only for the legend swatches; every bar is painted with barColor, so this list limits
     * the legend to at most two entries.
     */
    private val barColors = listOf<Int>(Color.parseColor("#1BA4FC"), Color.parseColor("#C0E1FE"))
    private var yLabelCount = 4
    /**
     * Sized once from the initial count of 4; index 0 holds the top (largest) label and the last
     * index holds zero.
     */
    private var yLabels = arrayOfNulls<String>(this.yLabelCount)
    /**
     * Total number of bars across all groups, equal to barRegions.size after a draw, so barCount -
     * 1 indexes the last bar.
     */
    private var barCount = 0
    private var maxValue = 0.0
    private var textSize: Float = 0.0f
    /**
     * Not changed by getBarWidth. Each bar is barWidth / 2 - 1 wide, so a group of two bars spans
     * about barWidth.
     */
    private var barWidth = 50
    private var fitWidth = true
    private var barColor = Color.parseColor("#1BA4FC")
    private var legendTitles: List<String>? = null
    private var legendTextSize: Float = 0.0f
    private val barRegions = mutableListOf<BarRegion>()
    private var useDecimal = true
    private var viewWidth = 0
    private var viewHeight = 0
    private var selectLine: BarChartSelectLine? = null
    private var leftPadding: Float = 0.0f
    private var labelPadding: Float = 0.0f
    private var bottomMargin: Float = 0.0f
    private var groupWidth = 0
    private var chartHeight = 0f
    private var chartWidth = 0f
    private var axisLeft = 0f
    private var canvasMatrix: Matrix? = null
    //是否采用紧凑模式，当tab较多时目前的展示模式导致底部文案无法显示，切换紧凑模式，即最多显示三个tab
    @JvmField
    var compactMode = false
    //设置点击事件
    private var downX = 0f
    private var downY = 0f

    private val backLinePaint by lazy {
        Paint().apply {
            isAntiAlias = true
            color = backgroundColor
        }
    }
    private val textPaint by lazy {
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = textColor
            // Lazy, so colour and size are read on first use, after init has set them.
            textSize = this@BarChartView.textSize
        }
    }
    private val barPaint by lazy {
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
        }
    }
    //单个柱子的绘制区域
    private val barRect = RectF()
    /**
     * Reused buffer for the touch point while it is mapped into bar coordinates.
     */
    private val touchPoints = FloatArray(2)

    init {
        val resources = context.resources
        backgroundColor = resources.getColor(R.color.bg_gray_system)
        textColor = resources.getColor(R.color.color_999999)
        textSize = DensityUtils2.dp2px(context, 10f).toFloat()
        leftPadding = resources.getDimension(R.dimen.dp_10)
        labelPadding = resources.getDimension(R.dimen.dp_8)
        legendTextSize = resources.getDimension(R.dimen.dp_10)
        bottomMargin = resources.getDimension(R.dimen.dp_15)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (dataList.isNotEmpty()) {
            drawLegend(canvas)
        }
        drawAxes(canvas)
        if (dataList.isNotEmpty()) {
            drawBars(canvas)
        }
    }

    /**
     * Entries are laid out from the right edge leftwards and in reverse series order, so the first
     * series ends up leftmost. Each entry adds its text width plus padding, then a square swatch
     * legendTextSize wide plus a gap.
     */
    private fun drawLegend(canvas: Canvas?) {
        val padding = resources.getDimension(R.dimen.dp_15)
        val legendPadding = resources.getDimension(R.dimen.dp_5)
        var totalWidth = 0f
        legendTitles?.let { titles ->
            val bars = dataList[0].element
            (bars.size - 1 downTo 0)
                    .filter { it < barColors.size && it in titles.indices }
                    .forEach {
                        barPaint.color = barColors[it]
                        val title = titles[it]
                        canvas?.let {
                            totalWidth += textPaint.measureText(title) + padding
                            textPaint.textAlign = Paint.Align.LEFT
                            canvas.drawText(title, -totalWidth + viewWidth, legendTextSize, textPaint)
                            totalWidth += legendTextSize + legendPadding
                            canvas.drawRect(-totalWidth + viewWidth, 0f, -totalWidth + viewWidth + legendTextSize, legendTextSize, barPaint)
                        }
                    }
        }
    }

    private fun drawAxes(canvas: Canvas?) {
        // Leaves room below the bars for the group names and the bottom margin.
        chartHeight = viewHeight - textSize - labelPadding - bottomMargin
        canvas?.apply {
            var width = 0f
            val gap = 10
            yLabels.forEachIndexed { index, s ->
                s?.let {
                    textPaint.textAlign = Paint.Align.LEFT
                    // The y position divides by a fixed 4, not yLabelCount, so each label sits gap
                    // + textSize above its grid line.
                    canvas.drawText(s, leftPadding, chartHeight * (index + 1) / 4 - gap - textSize, textPaint)
                    if(width <= textPaint.measureText(s)){
                        width = textPaint.measureText(s)
                    }
                }
            }
            for (i in 0..yLabels.size - 1) {
                // Four grid lines at quarters of chartHeight; the last lies at chartHeight, the
                // baseline of the bars.
                canvas.drawLine(leftPadding, chartHeight * (i + 1) / 4, viewWidth - leftPadding, chartHeight * (i + 1) / 4, backLinePaint)
            }
            // The axis starts after the widest label, so long labels push the bars to the right.
            axisLeft = leftPadding + width + resources.getDimension(R.dimen.dp_5)
            chartWidth = viewWidth - axisLeft
        }
        selectLine?.apply {
            setMeasuredH(chartHeight - bottomMargin)
            setMarginLeft(axisLeft)
        }
    }

    private fun drawBars(canvas: Canvas?) {
        canvas?.apply {
            barRegions.clear()
            //整体位移坐标
            canvas.translate(viewWidth - chartWidth, 0f)
            // Mutates shared state; drawAxes recomputes chartWidth on every draw, so this never
            // accumulates across frames.
            chartWidth -= (leftPadding + resources.getDimension(R.dimen.dp_5))

            getBarWidth()
            // Integer division: barWidth 50 gives 24-pixel bars with a 2-pixel gap between bars of
            // a group.
            val margin = (barWidth / 2 - 1)
            if (!fitWidth) {
                canvas.translate(groupWidth.toFloat(), 0f)
                selectLine?.setMarginLeft(axisLeft + groupWidth)
            }
            // Captured after all translations so onTouchEvent can invert it into the same
            // coordinates as barRegions.
            canvasMatrix = canvas.matrix
            val textY = chartHeight + labelPadding + textSize
            for (i in 0..dataList.size - 1) {
                var left = 0f
                var right = 0f
                val data = dataList[i]
                val bars = data.element
                bars.forEachIndexed { index, item ->
                    left = (index * margin + index * 2).toFloat() + (i * barWidth).toFloat() + (i * groupWidth).toFloat()
                    right = ((index + 1) * margin + index * 2).toFloat() + (i * barWidth).toFloat() + (i * groupWidth).toFloat()
                    //计算每个柱状图顶点的Y坐标
                    val top = (chartHeight - chartHeight * ((item.value ?: 0.0) / maxValue) * 0.75).toFloat()
                    //计算每个柱状图的坐标
                    barRect.set(left, top, right, chartHeight - 2)
                    barPaint.color = barColor
                    //绘制单个柱子
                    canvas.drawRect(barRect, barPaint)
                    //记录每个柱子的可触摸区域
                    barRegions.add(BarRegion(Region(left.toInt(), 0, right.toInt(), (chartHeight - 2).toInt()), item, data.name, left + barWidth / 4))
                }
                textPaint.textAlign = Paint.Align.CENTER
                val allowTextLen = textPaint.breakText(data.name, true, (barWidth + groupWidth * 0.65).toFloat(), null)
                // Cut only when at least two characters do not fit; a name that overflows by a
                // single character is drawn whole.
                val text = if(allowTextLen < data.name.length - 1) (data.name.substring(0, allowTextLen) + "...") else data.name
                // Uses left and right from the group's last bar, so the name is centred under that
                // bar.
                val centerX = (left + right) / 2
                canvas.drawText(text, centerX, textY, textPaint)
            }
            selectLine?.let {
                val lastRegion = barRegions.get(barCount - 1)
                // By default the select line points at the last bar of the last group.
                it.setData(lastRegion.centerX, BarChartSelectLine.SelectItem(lastRegion.barItem, lastRegion.name))
            }
        }
    }
//region----更新其他必要变量
    private fun updateLabels(unit: String?) {
        barCount = 0
        var value = 0.0
        for (bar in dataList) {
            for (item in bar.element) {
                barCount++
                if (value <= (item.value ?: 0.0)) {
                    value = item.value ?: 0.0
                }
            }
        }
        maxValue = value
        for (i in 0..yLabelCount - 1) {
            if (TextUtils.isEmpty(unit)) {
                // Labels run from zero up to the maximum. With maxValue 300 they read 300, 200,
                // 100, 0 from top to bottom. They are empty strings when maxValue is 0.
                yLabels[yLabelCount - 1 - i] = if (maxValue == 0.0) "" else NumberFormatter.format(value * i / (yLabelCount - 1), useDecimal)
            }
            else {
                yLabels[yLabelCount - 1 - i] = if (maxValue == 0.0) "" else NumberFormatter.format(value * i / (yLabelCount - 1), useDecimal) + unit
            }
        }
    }

    private fun getBarWidth() {
        //将屏幕分成均分的若干份,综合布局效果推算出此算式
        val weight = dataList.size
        if(!compactMode){
            fitWidth = true
            // Splits the width into 3 * groups - 1 units. With 4 groups and chartWidth 550,
            // groupWidth is 50.
            groupWidth = (chartWidth / (weight * 3 - 1)).toInt()
        }
        else{
            if(weight > 3){
                fitWidth = true
                // With 7 groups this divides by 11.
                groupWidth = (chartWidth / (weight * 12f / 7 - 1)).toInt()
            }
            else{
                fitWidth = false
                // With 2 groups and chartWidth 400, this gives 100. The bars are then shifted
                // right by one groupWidth, which is why fitWidth is cleared.
                groupWidth = (chartWidth / ( 3f * weight / 2 + 1 )).toInt()
            }
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val ex = event.x
        val ey = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ex
                downY = ey
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ex - downX
                val dy = ey - downY
                // A mostly vertical drag lets the parent intercept, for example to scroll; dx 10
                // and dy 20 give 15 < 20. Otherwise the parent is told to keep out.
                if (abs(dx) * 1.5 < abs(dy)) {
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }
            MotionEvent.ACTION_UP -> {
            }
            else -> {
            }
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        touchPoints[0] = event.x
        touchPoints[1] = event.y
        val invertMatrix = Matrix()
        // If no draw has set canvasMatrix yet, invertMatrix stays identity and the raw touch point
        // is used.
        canvasMatrix?.invert(invertMatrix)
        invertMatrix.mapPoints(touchPoints)
        val ex = touchPoints[0]
        //坐标系问题，切换视图后需要限制区域
        val limitX = if (fitWidth) chartWidth else chartWidth - groupWidth
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ex
                // Assumes bars are spread evenly across limitX: with limitX 500 and barCount 10, x
                // 260 selects index 5. A small negative x truncates to 0.
                val index = (ex / limitX * barCount).toInt()
                if (index >= 0 && barRegions.size > index) {
                    selectLine?.setData(barRegions.get(index).centerX,BarChartSelectLine.SelectItem(barRegions.get(index).barItem, barRegions.get(index).name))
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // Selection follows the finger only after it has moved past the system touch slop,
                // so small jitters after a tap keep the first pick.
                if (abs(ex - downX) > ViewConfiguration.get(context).scaledTouchSlop && barRegions.size > 0) {
                    val currentX = (ex / limitX * barCount).toInt()
                    if (currentX >= 0 && barRegions.size > currentX) {
                        selectLine?.setData(barRegions.get(currentX).centerX, BarChartSelectLine.SelectItem(barRegions.get(currentX).barItem, barRegions.get(currentX).name))
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
            }
            else -> {
            }
        }

        // Always consumes the event so the move events of the same gesture keep arriving.
        return true
    }
//endregion
//region----以下的方法为提供对外接口
    fun setBarWidth(width: Int) {
        // Takes effect on the next draw; no invalidate is issued.
        this.barWidth = width
    }

    fun setBarColor(color: String?) {
        if (TextUtils.isEmpty(color))
            return
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        this.barColor = Color.parseColor(color)
    }

    fun setData(
            list: List<BarChartBean>,
            legendTitles: List<String>,
            unit: String?,
            useDecimal: Boolean
    ) {
        dataList.clear()
        dataList.addAll(list)
        // The old hit areas are dropped until the next draw rebuilds them from the new data.
        barRegions.clear()
        this.legendTitles = legendTitles
        this.useDecimal = useDecimal
        updateLabels(unit)
        invalidate()
    }

    fun setSelectLine(line: BarChartSelectLine) {
        // The line is positioned and updated during drawing and touch handling; setting it does
        // not redraw.
        selectLine = line
    }
    //endregion

    //自定义内部类描述选中项
    private class BarRegion(
        val region: Region,
        val barItem: BarChartItemBean,
        val name: String,
        val centerX: Float
    )
}
