/*
 * Renders a revenue line chart into a new ARGB_8888 bitmap of the requested size. The poi list
 * becomes the main series and the optional peer list becomes a second series. Spikes in each
 * series are capped, and both series then share one vertical scale. Each value is mapped to canvas
 * coordinates, and SmoothPathBuilder turns the points into curves. The main series gets a gradient
 * fill and a blue stroke, and the peer series is drawn over it as a grey line.
 */
package com.sankuai.merchant.platform.base.desktopwidgets.medium

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.Shader
import com.sankuai.merchant.platform.base.desktopwidgets.appdata.bean.AppWidgetMidPromotionUIData
import unnamed.MathUtils3

object ChartBitmapRenderer {
    init {
        com.meituan.android.paladin.a.c(9141444959580346823L)
    }

    fun drawRevenueChart(
        width: Int,
        height: Int,
        poiRevenueList: List<AppWidgetMidPromotionUIData.RevenuePointDTO>?,
        peerRevenueList: List<AppWidgetMidPromotionUIData.RevenuePointDTO>?
    ): Bitmap {
        // With no main data nothing is plotted, but the caller still gets a fully transparent
        // bitmap; width and height must be positive for createBitmap.
        if (poiRevenueList.isNullOrEmpty()) {
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            Canvas(bitmap).drawColor(android.graphics.Color.TRANSPARENT, android.graphics.PorterDuff.Mode.CLEAR)
            return bitmap
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // X 轴数据（日期等）
        val xAxisData: List<String> = poiRevenueList.map { it.date ?: "" }
        val myData = if (poiRevenueList.isNotEmpty()) poiRevenueList.map { it.amount.toFloat() } else emptyList()
        val peerData = if (!peerRevenueList.isNullOrEmpty()) peerRevenueList.map { it.amount.toFloat() } else emptyList()

        // 预留顶部和底部空间
        val topMargin = 6f
        val bottomMargin = 4f
        val leftMargin = 0f
        val rightMargin = 0f
        val chartWidth = width - leftMargin - rightMargin
        val chartHeight = height - topMargin - bottomMargin


        // 分别计算 myData 和 peerData 的均值
        val myMean = if (myData.isNotEmpty()) myData.sum() / myData.size.toFloat() else 1f
        val peerMean = if (peerData.isNotEmpty()) peerData.sum() / peerData.size.toFloat() else 1f

        // 处理异常值，将高于均值 3 倍的数据替换为均值 3 倍
        val adjustedMyData = myData.map { MathUtils3.clampMax(it, myMean * 3f) }
        val adjustedPeerData = peerData.map { MathUtils3.clampMax(it, peerMean * 3f) }

        // 计算当前图表的纵坐标范围
        val allDataForScale = adjustedMyData + adjustedPeerData
        val minY: Float = 0f
        val rawMaxY: Float = allDataForScale.maxOrNull() ?: 10000f
        // 上方预留空间，防止最高点贴死顶部，设置为最高值的 1.1 倍（至少为 1）
        val maxY: Float = MathUtils3.clampMin(rawMaxY * 1.1f, 1f)

        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

        // Since minY is 0, this reduces to topMargin + chartHeight, the bottom of the plot area,
        // where the gradient becomes fully transparent.
        val zeroAxisY = topMargin + chartHeight * (1 - (0f - minY) / (maxY - minY))

        // 1. 绘制渐变填充区域 for MY 数据
        val normalColor = "2D8FF8"
        val fillAlphaTop = "99"
        val fillAlphaBottom = "00"
        val fillGradient =
            LinearGradient(
                0f, topMargin, 0f, zeroAxisY,
                Color.parseColor("#$fillAlphaTop$normalColor"),
                Color.parseColor("#$fillAlphaBottom$normalColor"), Shader.TileMode.CLAMP,
            )
        // 辅助函数：映射数据点到坐标
        fun mapPoint(
            index: Int,
            value: Float,
        ): Pair<Float, Float> {
            // X spacing comes from the main series' length for both series: 5 points on width 200
            // put index 2 at 2/4*200 = 100. A single point divides by 1 and sits at x = 0.
            val x = leftMargin + (index.toFloat() / (xAxisData.size - 1).coerceAtLeast(1)) * chartWidth
            // Y is inverted because canvas y grows downward: with height 100 (chartHeight 90), a
            // value at half of maxY lands at 6 + 0.5*90 = 51.
            val y = topMargin + (1 - (value - minY) / (maxY - minY)) * chartHeight
            return Pair(x, y)
        }

        // 绘制 My 数据
        val myPoints = if (myData.isNotEmpty()) adjustedMyData.mapIndexed { i, v -> mapPoint(i, v) } else emptyList()

        val peerPoints = if (peerData.isNotEmpty()) adjustedPeerData.mapIndexed { i, v -> mapPoint(i, v) } else emptyList()

        // 绘制 myData
        val headerRefPoints = myPoints
        if (headerRefPoints.isNotEmpty()) {
            val path = SmoothPathBuilder(headerRefPoints)
            // The curve is extended down to the plot bottom and closed so the gradient can fill
            // under it; the stroke below uses a fresh path without these extra edges.
            path.lineTo(headerRefPoints.first().first, topMargin + chartHeight)
            path.lineTo(headerRefPoints.last().first, topMargin + chartHeight)
            path.close()

            val paint = Paint()
            paint.shader = fillGradient
            paint.style = Paint.Style.FILL
            paint.isAntiAlias = true
            canvas.drawPath(path, paint)

            // 绘制线条（平滑）
            val strokePaint = Paint()
            strokePaint.color = Color.parseColor("#E6$normalColor") // 设置线条颜色
            strokePaint.strokeWidth = 2.5f // 设置线条宽度
            strokePaint.style = Paint.Style.STROKE
            strokePaint.isAntiAlias = true
            strokePaint.strokeJoin = Paint.Join.ROUND
            strokePaint.strokeCap = Paint.Cap.ROUND
            canvas.drawPath(SmoothPathBuilder(myPoints), strokePaint)
        }

        // The peer line is drawn last, so it lies over the main series' fill and stroke where they
        // overlap.
        if (peerPoints.isNotEmpty()) {
            val strokePaint = Paint()
            strokePaint.color = Color.parseColor("#D1D1D1") // 设置线条颜色
            strokePaint.style = Paint.Style.STROKE
            strokePaint.strokeWidth = 4f
            strokePaint.isAntiAlias = true
            strokePaint.strokeJoin = Paint.Join.ROUND
            strokePaint.strokeCap = Paint.Cap.ROUND

            canvas.drawPath(SmoothPathBuilder(peerPoints), strokePaint)
        }
        return bitmap
    }
}
