/*
 * Draws a scan line image that slides from the top of the view to the bottom while it fades in,
 * holds and fades out, and repeats every duration milliseconds. startScan captures the view bounds
 * and the start time and makes the view visible. Each onDraw works out the phase from the clock
 * and posts the next frame, so drawing continues until stopScan clears the scanning flag and hides
 * the view.
 */
package com.sankuai.meituan.ditto.base.platform.view.scan

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.sankuai.meituan.merchant.R
import unnamed.ShieldLogger

class DttScanAnimationView : View {
    var scanRect: Rect? = null

    var scanning: Boolean = false

    var logTag: String? = null

    var startTime: Long = 0

    var duration: Long = 0 // 整个动画周期（毫秒）

    var fadeInEnd: Float = 0f // 扫描线淡入结束

    var fadeOutStart: Float = 0f // 扫描线淡出开始

    var fadeOutEnd: Float = 0f // 扫描线淡出结束

    private val scanLine: Drawable

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        logTag = "DttScanAnimationView"

        this.duration = 3000 // 总时长 3000ms

        this.fadeInEnd = 500f // 淡入到 500ms

        this.fadeOutStart = 2000f // 2000ms 开始淡出

        this.fadeOutEnd = 2500f // 2500ms 淡出完成
        scanLine = getResources().getDrawable(R.mipmap.dtt_scan_line)
    }

    /**
     * Ignored while a scan is already running, or before layout has given the view a size, since
     * the scan rect is taken from the current width and height.
     */
    fun startScan() {
        if (this.scanning) {
            return
        }

        if (width == 0 || height == 0) {
            ShieldLogger.instance.logWarn(logTag, "startScanAnimation: view size is 0, skip")
            return
        }

        scanRect = Rect(
            0,
            0,
            width,
            height
        ) // 整个视图区域
        this.scanning = true
        this.startTime = System.currentTimeMillis() // 重置计时
        visibility = VISIBLE
        invalidate()
    }

    /**
     * Clearing scanning makes the next onDraw return before it posts another frame, which ends the
     * animation loop.
     */
    fun stopScan() {
        this.scanning = false
        this.scanRect = null
        visibility = GONE
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (!this.scanning) {
            return
        }

        val rect = this.scanRect
        if (rect != null) {
            // Gives the position in the current cycle, from 0 up to duration; 4500 ms after the
            // start of a 3000 ms cycle gives 1500, which puts the line halfway down. At 2250 ms
            // the alpha is 255*(2500-2250)/500, truncated to 127, and from 2500 ms to the end of
            // the cycle it is 0.
            val elapsed = (System.currentTimeMillis() - this.startTime) % this.duration

            // 计算Y坐标：从顶部到底部线性移动
            val relativeY = ((rect.bottom - rect.top) * elapsed / duration).toInt()

            // 计算alpha动画：淡入-保持-淡出
            val alpha: Int =
                (if (elapsed < this.fadeInEnd) (255f * elapsed / fadeInEnd)
                else (if (elapsed < this.fadeOutStart) 255f
                else (if (elapsed < this.fadeOutEnd) (255f * (fadeOutEnd - elapsed) / (fadeOutEnd - fadeOutStart))
                else 0f))).toInt()


            // 根据容器宽度缩放扫描线
            val rectWidth = rect.right - rect.left
            val deltaWidth: Int = scanLine.getIntrinsicWidth()
            val deltaHeight: Int = scanLine.getIntrinsicHeight()
            if (deltaWidth <= 0 || deltaHeight <= 0) {
                // 图片尺寸异常，直接返回避免除零
                postInvalidateOnAnimation()
                return
            }
            // Stretches the image to the rect width and keeps its aspect ratio; a 540 by 20 image
            // in a view 1080 wide is drawn 40 pixels tall.
            val scale = rectWidth / deltaWidth.toFloat()
            val scaledHeight = (deltaHeight * scale).toInt()

            // 绘制扫描线
            val top = rect.top + relativeY
            val left = rect.left
            val right = rect.right
            scanLine.setBounds(left, top, right, top + scaledHeight)
            scanLine.setAlpha(alpha)
            scanLine.draw(canvas)

            // 继续下一帧动画
            postInvalidateOnAnimation()
        }
    }
}
