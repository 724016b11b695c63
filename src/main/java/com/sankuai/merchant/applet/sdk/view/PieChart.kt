/*
 * Draws a donut chart: setData turns percentage values into wedge angles, and onDraw paints the
 * wedges clockwise from the top, then covers the middle with a white circle of innerRadius. When
 * animated, onDraw grows progress on each frame and calls invalidate until all 360 degrees are
 * shown. Call setCenter after layout, because it reads width and height, and before drawing,
 * because rectF stays empty until then. rectF is rebuilt only in setCenter, so a setRadius call
 * takes effect at the next setCenter.
 */
package com.sankuai.merchant.applet.sdk.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.sankuai.merchant.applet.sdk.R
import java.util.ArrayList
import kotlin.math.abs
import kotlin.math.cos

class PieChart @JvmOverloads constructor(context: Context, set: AttributeSet? = null, defStyleAttr: Int = 0) :
        View(context, set, defStyleAttr) {
    private var outRadius:Float = 0f
    private var innerRadius:Float = 0f
    private var centerX:Float = 0f
    private var centerY:Float = 0f
    private var progress:Float = 0f
    private var animate:Boolean = false
    private val paint:Paint = Paint()
    private val rectF:RectF by lazy {
        RectF()
    }
    private val sweepAngleList: ArrayList<Float> = ArrayList()
    private var startAngle: Float = -90f
    private var fullSweep = 360f
    private val values:ArrayList<Float> = ArrayList()
    private val colorList:ArrayList<Int> = ArrayList()

    init {
        loadAttributes(set)
        initPaint()
    }

    /**
     * Attributes are read only when an AttributeSet is passed. Without one, both radii stay 0
     * until setRadius is called.
     */
    private fun loadAttributes(set: AttributeSet?) {
        set?.let { it ->
            val array = context.obtainStyledAttributes(it, R.styleable.AppletPieChartView)
            outRadius = array.getDimension(R.styleable.AppletPieChartView_outRadius,
                    resources.getDimension(R.dimen.dp_54))
            innerRadius = array.getDimension(R.styleable.AppletPieChartView_innerRadius,
                    resources.getDimension(R.dimen.dp_25))
            array.recycle()
        }
    }

    private fun initPaint() {
        paint.isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (animate) {
            // The step depends on how much is already drawn: it is 8 degrees at progress 0 and 14
            // degrees at progress 180.
            progress += computeStep(progress / fullSweep)
            if (progress > fullSweep) {
                progress = fullSweep
            }
            var start = 0f
            for (index in sweepAngleList.indices) {
                if (sweepAngleList[index] == 0f) {
                    continue
                }
                if (index in colorList.indices) {
                    paint.color = colorList[index]
                }
                // Draws only the part of this wedge that progress has passed, capped at the
                // wedge's sweep. For example, progress 100, start 90 and sweep 72 draws 10
                // degrees.
                var progressSweep = progress - start
                if (progressSweep > sweepAngleList[index]) {
                    progressSweep = sweepAngleList[index]
                }
                canvas?.drawArc(rectF, startAngle + start, progressSweep, true, paint)

                // Stops at the first unfinished wedge, so later wedges appear only once progress
                // reaches them.
                if (progress < start + sweepAngleList[index]) {
                    break
                }
                start += sweepAngleList[index]
            }

            paint.color = Color.WHITE
            canvas?.drawCircle(centerX, centerY, innerRadius, paint)


            if (progress < fullSweep) {
                invalidate()
            }
            return
        }

        // Unlike the animated path, this path reads colorList[it] directly, so every nonzero wedge
        // needs a color entry.
        var start = startAngle
        sweepAngleList.indices
                .filter { sweepAngleList[it] != 0f }
                .forEach {
                    paint.color = colorList[it]
                    canvas?.drawArc(rectF, start, sweepAngleList[it], true, paint)
                    start += sweepAngleList[it]

                    // The white circle is redrawn after each wedge, and the last one leaves the
                    // hole.
                    paint.color = Color.WHITE
                    canvas?.drawCircle(centerX, centerY, innerRadius, paint)
                }
    }

    fun setData(list: List<Float>, colors : List<Int>, animate: Boolean) {

        values.clear()
        values.addAll(list)

        colorList.clear()
        colorList.addAll(colors)

        this.animate = animate
        // The last value takes the remaining angle, so the sweeps add up to 360. For example, [30,
        // 30, 40] gives 108, 108 and 144. A zero last value gets 0, and no remainder is applied.
        sweepAngleList.clear()
        var lastSweep = 0f
        values.indices.forEach { it ->
            if (values[it] == 0f) {
                sweepAngleList.add(it, 0f)
                return@forEach
            }
            var sweep = values[it] / 100 * fullSweep
            if (it == values.size - 1) {
                sweep = fullSweep - lastSweep
            }
            lastSweep += sweep
            sweepAngleList.add(it, sweep)
        }
        // Restarts the animation from nothing on each new data set.
        progress = 0f
        invalidate()
    }

    fun setCenter(x: Float, y:Float){
        centerX = x
        centerY = y
        // Caps outRadius at half the shorter view side. A 300x200 view caps it at 100. Before
        // layout both sides are 0, which would cap it at 0.
        val wh = if (width < height) width else height
        outRadius = if (outRadius < wh / 2.toFloat()) outRadius else wh / 2.toFloat()

        rectF.set(
            centerX - outRadius, centerY - outRadius,
            centerX + outRadius, centerY + outRadius
        )
    }

    fun setRadius(out:Float, inner:Float){
        outRadius = out
        innerRadius = inner
    }

    // Angle added per frame: 8 degrees at the ends, up to 14 in the middle of the sweep.
    private fun computeStep(rate: Float): Float {
        var progress = rate
        // antiRate goes from 0 at rate 0 up to 1 at rate 0.5 and back to 0 at rate 1. At rate 0.25
        // it is about 0.29, which gives a step of about 9.8 degrees.
        val antiRate = 1 - abs(cos(Math.PI * progress))

        return (8 + 6 * antiRate).toFloat()
    }
}
