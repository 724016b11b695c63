/*
 * Applies a mask that is already in view space to a canvas and can draw timing figures for it.
 * onDraw clips with the frame result's transformedSvgMask, so that field must be set first and
 * onDraw must run before the content to be masked; without it nothing is clipped.
 */
package tv.acfun.core.player.mask.view

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import tv.acfun.core.player.mask.model.SvgFrameResult
import tv.acfun.core.player.mask.util.LogUtils

class MaskPathRender {
    companion object {
        private const val TAG = "MaskPathRender"
    }

    /**
     * Lazy, so the paints are created on first use by debug drawing.
     */
    private val debugPaint by lazy { Paint().apply { color = Color.argb(100, 255, 0, 0) } }
    private val debugBorderPaint by lazy {
        Paint().apply {
            style = Paint.Style.STROKE
            strokeWidth = 1f
            color = Color.argb(255, 0, 255, 0)
        }
    }
    private val debugTargetPaint by lazy {
        Paint().apply {
            strokeWidth = 1f
            textSize = 40f
            color = Color.argb(255, 0, 0, 255)
        }
    }

    var frameResult: SvgFrameResult? = null
        set(value) {
            // A new result resets drawTime so the draw delay is measured again for it.
            field = value
            drawTime = 0
        }
    var enableDebugInfo = false

    private var drawTime = 0L

    fun onDraw(canvas: Canvas?) {
        LogUtils.d(TAG, "onDraw frameResult = $frameResult")
        val svgMask = frameResult?.transformedSvgMask ?: return
        canvas?.clipPath(svgMask.maskPath)
        if (enableDebugInfo) {
            drawDebugInfo(canvas, svgMask.videoBox)
        }
    }

    private fun drawDebugInfo(canvas: Canvas?, videoBox: RectF) {
        val result = frameResult ?: return
        canvas ?: return
        canvas.drawRect(videoBox, debugPaint)
        canvas.drawText(result.videoTimeMills.toString(), 30F, 50F, debugTargetPaint)
        canvas.drawText(result.maskFrameTime.toString(), 30F, 100F, debugTargetPaint)
        canvas.drawText(result.currentVideoTime.toString(), 30F, 150F, debugTargetPaint)
        canvas.drawText(result.costTime.toString(), 30F, 200F, debugTargetPaint)
        // Records the delay from the result's startTime to its first debug draw and reuses that
        // figure on later redraws of the same result.
        if (drawTime <= 0) {
            drawTime = System.currentTimeMillis() - result.startTime
        }
        canvas.drawText(drawTime.toString(), 30F, 250F, debugTargetPaint)
    }
}
