/*
 * Clips the drawing of the layout's children to a mask path taken from an SVG frame result, so
 * they only show where the mask allows. A mask or padding update runs updateMaskScale. It crops
 * the mask to the video clip area, fits it centered into the view's visible or drawing rect, and
 * adds filler strips for the area the fitted mask does not cover, building drawMaskPath.
 * dispatchDraw clips the canvas with drawMaskPath before the children draw. Video rects and the
 * scaling mode only take effect on the next mask or padding update.
 */
package tv.acfun.core.player.mask.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import tv.acfun.core.player.mask.bean.MaskFitSize
import tv.acfun.core.player.mask.data.MaskResolution
import tv.acfun.core.player.mask.model.ResultCode
import tv.acfun.core.player.mask.model.SvgFrameResult
import tv.acfun.core.player.mask.model.SvgMask

@SuppressLint("NewApi")
class DanmakuMaskLayout : FrameLayout {
    companion object {
        /**
         * 为了防止mask不完全相等时，有间隙，因此如果边距过小，就直接填满
         */
        private const val MASK_BORDER_FIX_SIZE = 2f
    }

    /**
     * Final clip path in view coordinates, rebuilt by updateMaskScale and read only in
     * dispatchDraw; it is applied only while maskPath is non-null, so a stale path left after a
     * cleared mask is never used.
     */
    private val drawMaskPath = Path()

    private var currentSvgResult: SvgFrameResult? = null // for debug

    private val debugPaint = Paint().apply { color = Color.argb(100, 255, 0, 0) }

    private val debugBorderPaint: Paint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = 1f
        color = Color.argb(255, 0, 255, 0)
    }

    private val debugTargetPaint = Paint().apply {
        strokeWidth = 1f
        textSize = 40f
        color = Color.argb(255, 0, 0, 255)
    }

    /**
     * When true, dispatchDraw also paints the fitted mask bounds, a translucent red overlay and
     * timing text; these are drawn after the clip, so they show only inside the mask.
     */
    var maskDebug = false

    // 是否根据可见区域，动态调整mask大小
    private var autoScaleMaskByVisibleRect = true

    // 动态调整的最终掩码区域
    private var maskRect: RectF? = null

    // 解析的掩码信息
    private var maskPath: Path? = null // mask的path

    private var maskSize: MaskResolution? = null // mask的viewBox信息

    // 调整大小时距离父控件边距
    private var paddingRect: Rect? = null

    // 视频在弹幕控件中的区域
    private var videoRect: RectF? = null

    // 视频剪切的区域
    private var videoClipRect: RectF? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    init {
        setWillNotDraw(false)
    }

    /**
     * Takes the mask path and viewBox size from the result; a null result or a missing svgMask
     * clears both, which turns off clipping in dispatchDraw. It rebuilds the clip path and
     * requests a redraw through postInvalidate.
     */
    fun updateDanmakuMaskPath(result: SvgFrameResult?) {
        maskPath = result?.svgMask?.maskPath
        maskSize = result?.svgMask?.videoBox?.let {
            MaskResolution(
                it.width(),
                it.height()
            )
        }
        currentSvgResult = if (result?.resultCode == ResultCode.SUCCESS) result else null
        updateMaskScale()

        postInvalidate()
    }

    /**
     * The new insets are applied to the display rect by the rebuild that runs right away; no
     * redraw is requested here.
     */
    fun updatePadding(paddingRect: Rect?) {
        this.paddingRect = paddingRect
        updateMaskScale()
    }

    /**
     * Only stores the rects; clipMask uses them at the next updateMaskScale, which a mask or
     * padding update triggers.
     */
    fun updateVideoClipRect(videoRect: RectF?, videoClipRect: RectF?) {
        this.videoRect = videoRect
        this.videoClipRect = videoClipRect
    }

    /**
     * Does nothing until both a viewBox size and a mask path exist.
     */
    private fun updateMaskScale() {
        val size = this.maskSize ?: return
        val path = this.maskPath ?: return
        // clipMask may overwrite this rect in place with the clip area's size, so every later step
        // uses the cropped frame.
        val originFrameRect = RectF(0f, 0f, size.width, size.height)

        val clippedPath = clipMask(path, originFrameRect) ?: return

        val borderFixedMaskRect = getBorderFixedMaskViewBox(clippedPath, originFrameRect)

        drawMaskPath.reset()
        val displayRect = Rect()// 在父控件的绘制区域
        // The visible rect leaves out the parts of the view clipped by its parents, so the mask
        // fits what is on screen.
        if (autoScaleMaskByVisibleRect) { // 获得可见的显示区域
            getLocalVisibleRect(displayRect)
        } else {
            getDrawingRect(displayRect)
        }

        // 如果设置了边距
        paddingRect?.let {
            displayRect.top += it.top
            displayRect.bottom -= it.bottom
            displayRect.left += it.left
            displayRect.right -= it.right
        }

        val matrix = Matrix()
        // Compares aspect ratios without dividing: a display of 1000x500 and a frame of 160x90
        // give 90000 >= 80000, so the height is kept and the width becomes 500*160/90 = 888 after
        // truncation.
        val maskFitSize = if (displayRect.width() * originFrameRect.height() >= displayRect.height() * originFrameRect.width()) { //剩余的区域更宽
            // 以高度为准，按mask原始比例计算宽度
            MaskFitSize(
                (displayRect.height() * originFrameRect.width() / originFrameRect.height()).toInt(),
                displayRect.height()
            )

        } else {// 剩余的区域更高
            MaskFitSize(
                displayRect.width(),
                (displayRect.width() * originFrameRect.height() / originFrameRect.width()).toInt()
            )
        }

        // A zero fit size, from an empty display rect, leaves the matrix as identity, so the path
        // is then added unscaled.
        if (maskFitSize.width > 0 && maskFitSize.height > 0) {
            // 将适配大小的矩形居中放到显示区域内
            val rect = RectF(0f, 0f, maskFitSize.width.toFloat(), maskFitSize.height.toFloat())
            // In the 1000x500 example the centered rect spans x 56 to 944, shifted by any padding
            // already in displayRect.
            matrix.setRectToRect(rect, RectF(displayRect), Matrix.ScaleToFit.CENTER)
            matrix.mapRect(rect)


            // 将原始mask区域映射到适配后的区域
            matrix.setRectToRect(
                originFrameRect,
                rect,
                Matrix.ScaleToFit.CENTER
            )
        }
        // 将变换应用在path上
        drawMaskPath.addPath(clippedPath, matrix)

        // 变换borderFixedMaskRect， 使其与mask对应
        val transformedBorderRect = RectF(borderFixedMaskRect)
        // The border rect goes through the same frame-to-view matrix, so the filler strips meet
        // the drawn mask.
        matrix.mapRect(transformedBorderRect)

        // 自动调整mask的显示区域后，需要补充的activeMask区域
        if (transformedBorderRect.width() < displayRect.width()) { // 过短未填满，还需要左右补充矩形
            // Strips run from x 0 to the rect's left and from its right to displayRect.right, over
            // y 0 to displayRect.bottom; they widen the clip so children also show beside the
            // fitted mask.
            drawMaskPath.addRect(
                0f,
                0f,
                transformedBorderRect.left,
                displayRect.bottom.toFloat(),
                Path.Direction.CW
            )
            drawMaskPath.addRect(
                transformedBorderRect.right,
                0f,
                displayRect.right.toFloat(),
                displayRect.bottom.toFloat(),
                Path.Direction.CW
            )
        }
        if (transformedBorderRect.height() < displayRect.height()) {// 过窄未填满，还需要上下补充
            // Same as the side strips but above and below the fitted rect, across the full width.
            drawMaskPath.addRect(
                0f,
                0f,
                displayRect.right.toFloat(),
                transformedBorderRect.top,
                Path.Direction.CW
            )
            drawMaskPath.addRect(
                0f, transformedBorderRect.bottom, displayRect.right.toFloat(),
                displayRect.bottom.toFloat(), Path.Direction.CW
            )
        }

        // Kept only for the debug border drawn in dispatchDraw.
        maskRect = transformedBorderRect
    }

    /**
     * Works on the exact path bounds in frame coordinates. An edge more than MASK_BORDER_FIX_SIZE
     * inside the viewBox keeps the viewBox edge, while a closer edge snaps to the path's bound, so
     * the filler strip reaches the path and leaves no thin gap. Example: a path left edge at 1.5
     * in a viewBox starting at 0 gives left 1.5; a left edge at 10 gives 0.
     */
    private fun getBorderFixedMaskViewBox(maskPath: Path, maskViewBox: RectF): RectF {

        val pathRect = RectF()
        maskPath.computeBounds(pathRect, true)
        // 将mask边框扩大一点点
        val left =
            if (pathRect.left - maskViewBox.left > MASK_BORDER_FIX_SIZE) maskViewBox.left else pathRect.left
        val top =
            if (pathRect.top - maskViewBox.top > MASK_BORDER_FIX_SIZE) maskViewBox.top else pathRect.top
        val right = if (maskViewBox.right - pathRect.right > MASK_BORDER_FIX_SIZE) {
            maskViewBox.right
        } else pathRect.right
        val bottom = if (maskViewBox.bottom - pathRect.bottom > MASK_BORDER_FIX_SIZE)
            maskViewBox.bottom
        else pathRect.bottom
        return RectF(left, top, right, bottom)
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (maskPath != null) {
            // Clipping before super.dispatchDraw limits every child to the mask; the clip is not
            // saved or restored here, so it also covers the debug drawing below.
            canvas.clipPath(drawMaskPath)
        }

        if (maskDebug) { // debug mode
            maskRect?.let { canvas.drawRect(it, debugBorderPaint) }
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), debugPaint)
            drawDebugInfo(canvas)
        }

        super.dispatchDraw(canvas)
    }

    private fun drawDebugInfo(canvas: Canvas) {
        // Lines from the top: video time, mask frame time, cost (0 on a cache hit), time since the
        // result's startTime, and the cache-hit flag; on a cache hit costTime is subtracted from
        // the elapsed time.
        val svgFrameResult = currentSvgResult ?: return
        canvas.drawText(
            svgFrameResult.videoTimeMills.toString(), 30F, 50F, debugTargetPaint
        )
        canvas.drawText(
            svgFrameResult.maskFrameTime.toString(),
            30F,
            100F,
            debugTargetPaint
        )
        canvas.drawText(
            if (svgFrameResult.hitCache) "0" else svgFrameResult.costTime.toString(),
            30F,
            150F,
            debugTargetPaint
        )
        canvas.drawText(
            if (svgFrameResult.hitCache) (System.currentTimeMillis() - svgFrameResult.startTime - svgFrameResult.costTime).toString() else (System.currentTimeMillis() - svgFrameResult.startTime).toString(),
            30F,
            200F,
            debugTargetPaint
        )
        canvas.drawText(
            svgFrameResult.hitCache.toString(),
            30F,
            250F,
            debugTargetPaint
        )
    }

    /**
     * Only stored; the next updateMaskScale uses it to choose between the visible rect and the
     * full drawing rect.
     */
    fun setAutoScaleMaskByVisibleRect(autoScaleMaskByVisibleRect: Boolean) {
        this.autoScaleMaskByVisibleRect = autoScaleMaskByVisibleRect
    }

    /**
     * Crops the mask to the video clip area and moves that area to 0,0. With no video rect or clip
     * rect the mask comes back unchanged and viewBox is untouched. videoClipRect is mapped from
     * video into viewBox coordinates with separate x and y scales. Example: video 1920x1080,
     * viewBox 192x108, clip top 140 and bottom 940 give rect top 14 and bottom 94; the viewBox
     * becomes 192x80 and the path shifts up 14.
     */
    private fun clipMask(mask: Path?, viewBox: RectF?): Path? {
        val vRect = videoRect ?: return mask
        val vClipRect = videoClipRect ?: return mask
        if (mask == null || viewBox == null) return mask

        val rect = RectF(vClipRect)
        // Works on a copy so the maskPath field keeps the uncropped source.
        val clippedMask = Path(mask)
        // 匹配videoRect，进行缩放
        var matrix = Matrix()
        matrix.setRectToRect(vRect, viewBox, Matrix.ScaleToFit.FILL)
        matrix.mapRect(rect)

        val rectPath = Path()
        rectPath.addRect(rect, Path.Direction.CW)
        clippedMask.op(rectPath, Path.Op.INTERSECT)
        // Overwrites the caller's rect, which updateMaskScale relies on for its later steps.
        viewBox.left = 0f
        viewBox.right = rect.width()
        viewBox.top = 0f
        viewBox.bottom = rect.height()

        // Both rects now have the same size, so this matrix only translates.
        matrix.setRectToRect(rect, viewBox, Matrix.ScaleToFit.FILL)
        clippedMask.transform(matrix)
        return clippedMask
    }
}
