/*
 * Draws a donut chart with a label line for each slice, hosting a PieChart child inside a
 * horizontal LinearLayout and drawing lines and text on its own canvas around it. setData or
 * resetData copies the triples, feeds their first values and a color list to the PieChart, then
 * invalidates. Each onDraw re-centres the chart, and drawPieLines must run before drawLegend
 * because it refills legendItems with the zero-percent entries that drawLegend stacks in the
 * top-left corner. Once hide is called, no lines, labels or legend are drawn.
 */
package com.sankuai.merchant.applet.sdk.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.LinearLayout
import com.sankuai.merchant.applet.sdk.R
import com.sankuai.merchant.applet.sdk.util.CollectionUtil
import kotlin.math.cos
import kotlin.math.sin

/**
 * 饼图组件 带labels
 */
class PieChartLegend @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    private val linePaint by lazy { Paint() }

    private val linePath by lazy { Path() }

    private val textPaint by lazy { Paint() }

    private val pieChart: PieChart by lazy { PieChart(context, null, 0) }

    private var values = ArrayList<Float>()

    private var colors = ArrayList<Int>()

    /**
     * Zero-percent entries collected during drawPieLines and read by drawLegend in the same onDraw
     * pass; cleared at the start of every pass.
     */
    private var legendItems = ArrayList<Triple<Float, String, String>>()

    /**
     * Triples of (percentage out of 100, text above the line, text below the line), as copied in
     * setData or resetData.
     */
    private var data = ArrayList<Triple<Float, String, String>>()

    private var defaultData = ArrayList<Triple<Float, String, String>>()

    private var defaultColors = ArrayList<Int>()

    private var outRadius: Float = 0f

    private var innerRadius: Float = 0f

    /**
     * Length of the horizontal tail of each label line, signed per slice by which side of the
     * centre its bend falls on.
     */
    private var legendLineOffset: Int = 0

    private var hasData = false

    /**
     * Overwritten with the view's midpoint on every onDraw, so values set from outside last only
     * until the next draw.
     */
    var centerX = 0f

    var centerY = 0f

    private var hidden = false

    init {
        // A LinearLayout skips onDraw by default; without this the lines and labels would never be
        // drawn.
        setWillNotDraw(false)
        // Without attrs both radii stay 0 until setRadius is called.
        initAttributes(attrs)
        initPaints()
        resetData()

        // Used in place of colors while no data has been set; two identical entries match the two
        // default series colors below.
        defaultColors.add(resources.getColor(R.color.applet_color_E7E7E7))
        defaultColors.add(resources.getColor(R.color.applet_color_E7E7E7))

        colors.add(resources.getColor(R.color.applet_color_FC797A))
        colors.add(resources.getColor(R.color.applet_color_2095FF))
    }

    private fun initAttributes(attrs: AttributeSet?) {
        if (attrs != null) {
            // Reads the two radius dimensions with fallbacks, then recycles the TypedArray as the
            // platform requires.
            context.obtainStyledAttributes(attrs, R.styleable.AppletPieChartView).apply {
                this@PieChartLegend.outRadius = this.getDimension(R.styleable.AppletPieChartView_outRadius, this@PieChartLegend.resources.getDimension(R.dimen.dp_55))
                this@PieChartLegend.innerRadius = this.getDimension(R.styleable.AppletPieChartView_innerRadius, this@PieChartLegend.resources.getDimension(R.dimen.dp_30))
            }.recycle()
        }
    }

    private fun initPaints() {
        orientation = HORIZONTAL
        addView(pieChart, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // Passed straight through here, unlike setRadius, which halves its first argument and
        // turns the second into out/2 - inner.
        pieChart.setRadius(outRadius, innerRadius)
        legendLineOffset = resources.getDimensionPixelSize(R.dimen.dp_58)

        linePaint.isAntiAlias = true
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeWidth = resources.getDimension(R.dimen.dp_0_5)
        linePaint.color = resources.getColor(R.color.applet_color_D8D8D8)

        textPaint.isAntiAlias = true
        textPaint.color = resources.getColor(R.color.applet_color_999999)
        textPaint.textSize = resources.getDimension(R.dimen.sp_12)
    }

    public override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // The chart is centred in the whole view, so the label lines are measured from the same
        // point the PieChart draws around.
        centerX = width / 2f
        centerY = height / 2f
        pieChart.setCenter(centerX, centerY)
        drawPieLines(canvas)
        drawLegend(canvas)
    }

    /**
     * 画扇形外的带label的折线
     */
    private fun drawPieLines(canvas: Canvas?) {
        legendItems.clear()
        // Slices start at 12 o'clock (-90 degrees) and run clockwise in data order.
        var startAngle = -90f
        if (hidden) return
        data.forEachIndexed { _, (percentage, percentageText, percentageDesc) ->
            if (percentage == 0f) {
                legendItems.add(Triple(percentage, percentageText, percentageDesc))
                return@forEachIndexed
            }
            val angle = 360 * percentage / 100f
            // Mid-angle of the slice, taken before startAngle advances: a first slice of 25 gives
            // angle 90 and a mid-angle of -45 degrees, up and to the right.
            val linesAngle = (startAngle + angle / 2) * Math.PI / 180
            // The line starts dp_10 outside the outer radius and bends dp_12 further out along the
            // same ray.
            val fromX: Float = outRadius + resources.getDimension(R.dimen.dp_10)
            val toX: Float = fromX + resources.getDimension(R.dimen.dp_12) /* ---这里也要加进去 */

            //过渡线起始点
            startAngle += angle
            val startX = (fromX * cos(linesAngle)).toFloat()
            val startY = (fromX * sin(linesAngle)).toFloat()

            //过渡线结束点（拐弯处）
            val stopX = (toX * cos(linesAngle)).toFloat()
            val stopY = (toX * sin(linesAngle)).toFloat()

            //结束点向YOFFSET方向移动（水平）
            val yOffset = if (stopX >= 0) legendLineOffset else -legendLineOffset

            val x = startX + centerX
            val y = startY + centerY
            val x1 = stopX + centerX
            val y1 = stopY + centerY

            linePath.reset()
            linePath.moveTo(x, y)
            linePath.lineTo(x1, y1)
            linePath.lineTo(x1 + yOffset, y1)
            canvas?.drawPath(linePath, linePaint)

            // The last argument is true for right-side tails, matching the doc comment on
            // drawLabels despite the name isLeft.
            drawLabels(canvas, x1.toInt(), y1.toInt(), (x1 + yOffset).toInt(), y1.toInt(), percentageText, percentageDesc, yOffset > 0)
        }
    }

    /**
     * 画折线上的text
     * @param first 折线上方的文字
     * @param last 折线下方的文字
     * @param isLeft true是图形右侧的折线，反之是左侧的
     */
    private fun drawLabels(canvas: Canvas?, firstX: Int, firstY: Int, lastX: Int, lastY: Int, first: String?, last: String?, isLeft: Boolean) {
        // The first text sits 2*padding above the tail's baseline and the second text one text
        // height plus padding below it; on the left side both are right-aligned to end padding
        // short of the bend.
        val padding = resources.getDimensionPixelSize(R.dimen.dp_3)
        first?.takeIf { it.isNotEmpty() }?.let {
            val bounds = Rect()
            textPaint.getTextBounds(it, 0, it.length, bounds)
            val width = bounds.width()
            if (isLeft) {
                canvas?.drawText(it, firstX + padding.toFloat(), lastY - padding * 2f, textPaint)
            } else {
                canvas?.drawText(it, firstX - width - padding.toFloat(), firstY - padding * 2f, textPaint)
            }
        }
        // Empty or null strings are skipped, so an entry can carry just one of its two labels.
        last?.takeIf { it.isNotEmpty() }?.let {
            val bounds = Rect()
            textPaint.getTextBounds(it, 0, it.length, bounds)
            val width = bounds.width()
            val height = bounds.height()
            if (isLeft) {
                canvas?.drawText(it, firstX + padding.toFloat(), lastY + height + padding.toFloat(), textPaint)
            } else {
                canvas?.drawText(it, firstX - width - padding.toFloat(), lastY + height + padding.toFloat(), textPaint)
            }
        }
    }

    /**
     * 在左上方依次画占比为0的项：上方文字、分隔线、下方文字
     */
    private fun drawLegend(canvas: Canvas?) {
        if (hidden) return
        val padding = resources.getDimensionPixelSize(R.dimen.dp_3)
        val yOffset = resources.getDimensionPixelSize(R.dimen.dp_35)
        // Vertical start of the first stacked entry; each entry then pushes the next one down.
        var lastItemHeight = resources.getDimensionPixelSize(R.dimen.dp_15)
        legendItems.forEach { (_, first, last) ->
            val offset = lastItemHeight
            val bounds = Rect()
            textPaint.getTextBounds(first, 0, first.length, bounds)
            val height = bounds.height()
            val x = 0f
            // The separator sits 2*padding below the first text's bottom and is dp_35 long from
            // the left edge.
            val y = offset + (height + padding * 2)
            val x1 = 0 + yOffset.toFloat()
            canvas?.drawText(first, 0f, (offset + height).toFloat(), textPaint)

            linePath.reset()
            linePath.moveTo(x, y.toFloat())
            linePath.lineTo(x1, y.toFloat())
            canvas?.drawPath(linePath, linePaint)

            bounds.setEmpty()
            textPaint.getTextBounds(last, 0, last.length, bounds)
            canvas?.drawText(last, 0f, y + padding + bounds.height().toFloat(), textPaint)
            // The next entry starts below this one's second text plus 2*padding; e.g. with offset
            // 15, text height 10 and padding 3, the line sits at 31, the second text ends at 44
            // and the next offset is 50.
            lastItemHeight = y + padding + (bounds.height() + padding * 2)
        }
    }

    private fun resetData() {
        data.clear()
        // Copies defaultData, so later changes to data do not alter the defaults. The clear above
        // empties only this view's own copy, since setData copies the list it is given.
        data = ArrayList(defaultData)
        // values mirrors the first element of each triple, the only part the PieChart receives.
        values.clear()
        data.forEach { values.add(it.first) }
    }

    fun setData(data: ArrayList<Triple<Float, String, String>>?) {
        // Null or empty input falls back to defaultData drawn in defaultColors, with hasData false
        // passed on to the chart.
        if (data == null || data.isEmpty()) {
            resetData()
            hasData = false
            pieChart.setData(values, defaultColors, hasData)
        } else {
            // Copies the list, so the caller's later edits are not seen until setData is called
            // again.
            this.data = ArrayList(data)
            values.clear()
            data.forEach { values.add(it.first) }
            hasData = true
            pieChart.setData(values, colors, hasData)
        }
        invalidate()
    }

    fun setRadius(out: Float, inner: Float) {
        // out is treated as a diameter and inner as the ring thickness; e.g. out 200 and inner 40
        // give radii 100 and 60. Non-positive values, or a thickness not less than half of out,
        // fall back to 220 and 50.
        if (out / 2 <= 0f || inner <= 0f || out / 2 <= inner) {
            outRadius = 220.toFloat()
            pieChart.setRadius(220.toFloat(), 50.toFloat())
        } else {
            outRadius = out / 2
            pieChart.setRadius(out / 2, out / 2 - inner)
        }
        invalidate()
    }

    fun hide() {
        hidden = true
        invalidate()
    }

    fun setDefaultData(data: ArrayList<Triple<Float, String, String>>) {
        // Stored by reference and only copied when resetData runs, so it affects the view only
        // after a later setData with null or empty input.
        this.defaultData = data
    }

    fun setDefaultColors(defaultColors: ArrayList<Int>?) {
        // Null or empty lists are ignored, keeping the previous defaults.
        if (CollectionUtil.isNotEmpty(defaultColors)) {
            this.defaultColors = defaultColors!!
        }
    }

    fun setColors(list: ArrayList<Int>?) {
        if (CollectionUtil.isNotEmpty(list)) {
            // Replaces the contents in place; the new colors reach the chart only on the next
            // non-empty setData.
            colors.clear()
            colors.addAll(list!!)
        }
    }
}
