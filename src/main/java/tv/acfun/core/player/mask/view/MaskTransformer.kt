/*
 * Maps an SVG mask from its own viewBox into the view space of the danmaku area and stores the
 * result on the frame result for MaskPathRender. Both rects must be set and non-empty; otherwise
 * transformPath returns without setting transformedSvgMask.
 */
package tv.acfun.core.player.mask.view

import android.graphics.Matrix
import android.graphics.Path
import android.graphics.RectF
import tv.acfun.core.player.mask.model.SvgFrameResult
import tv.acfun.core.player.mask.model.SvgMask

class MaskTransformer {
    private var danmakuRect: RectF? = null
    private var videoRect: RectF? = null

    fun updateDanmakuRect(rect: RectF?) {
        danmakuRect = rect
    }

    fun updateVideoRect(rect: RectF?) {
        videoRect = rect
    }

    /**
     * The mask is stretched to fill videoRect on each axis, and every part of danmakuRect outside
     * the mapped video area is added as a strip, so content stays visible there. Example: danmaku
     * 0,0,1080,1920 and video 0,656,1080,1264 add strips for y 0 to 656 and y 1264 to 1920.
     */
    fun transformPath(frameResult: SvgFrameResult) {
        val videoRect = this.videoRect ?: return
        val danmakuRect = this.danmakuRect ?: return
        val svgMask = frameResult.svgMask ?: return
        val originPath = frameResult.svgMask?.maskPath ?: return
        val maskCanvasRect = RectF(svgMask.videoBox)
        if (isRectValid(videoRect) && isRectValid(danmakuRect)) {
            val transformedPath = Path()
            val matrix = Matrix()
            matrix.setRectToRect(maskCanvasRect, videoRect, Matrix.ScaleToFit.FILL)
            // With FILL the mapped rect equals videoRect, giving the edges the strips are measured
            // against.
            matrix.mapRect(maskCanvasRect)

            transformedPath.addPath(originPath, matrix)

            if (maskCanvasRect.left > danmakuRect.left) {
                transformedPath.addRect(
                    danmakuRect.left, danmakuRect.top,
                    maskCanvasRect.left, danmakuRect.bottom, Path.Direction.CW
                )
            }
            if (maskCanvasRect.top > danmakuRect.top) {
                transformedPath.addRect(
                    danmakuRect.left, danmakuRect.top,
                    danmakuRect.right, maskCanvasRect.top, Path.Direction.CW
                )
            }
            if (maskCanvasRect.right < danmakuRect.right) {
                transformedPath.addRect(
                    maskCanvasRect.right, danmakuRect.top,
                    danmakuRect.right, danmakuRect.bottom, Path.Direction.CW
                )
            }
            if (maskCanvasRect.bottom < danmakuRect.bottom) {
                transformedPath.addRect(
                    danmakuRect.left, maskCanvasRect.bottom,
                    danmakuRect.right, danmakuRect.bottom, Path.Direction.CW
                )
            }
            // The danmaku rect is copied so later changes to the caller's rect do not alter this
            // mask's box.
            frameResult.transformedSvgMask = SvgMask(transformedPath, RectF(danmakuRect))
        }
    }

    /**
     * Null rects and rects with zero or negative width or height are invalid.
     */
    private fun isRectValid(rect: RectF?): Boolean {
        if (rect != null) {
            if (rect.right > rect.left && rect.bottom > rect.top) {
                return true
            }
        }
        return false
    }
}
