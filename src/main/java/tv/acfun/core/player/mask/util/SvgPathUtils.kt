/*
 * Turns an SVG stream into one mask Path by adding every path and rect element, then fills thin
 * gaps at the mask edges. parse pulls events from a pooled XmlPullParser and ignores all other
 * tags. On any exception it logs, closes the stream, returns the parser to the pool and yields
 * null. The video box is always sized from the given MaskResolution, not from the SVG. Parsers are
 * reused through a pool of up to 25.
 */
package tv.acfun.core.player.mask.util

import android.graphics.Path
import android.graphics.RectF
import java.io.InputStream
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory
import android.support.v4.graphics.PathParser
import android.support.v4.util.Pools
import tv.acfun.core.player.mask.data.MaskResolution
import tv.acfun.core.player.mask.model.SvgMask

internal object SvgPathUtils {

    private const val TAG = "SvgPathUtils"
    private const val PATH_POOL_COUNT = 25
    private const val MASK_BORDER_FIX_SIZE = 2F

    private val parserFactory = XmlPullParserFactory.newInstance()
    private val parserPool = Pools.SimplePool<XmlPullParser>(PATH_POOL_COUNT)

    /**
     * 解析svg文件
     * @param sizeF 默认绘制尺寸
     */
    fun parse(
        svgStream: InputStream,
        sizeF: MaskResolution
    ): SvgMask? {
        val maskPath = Path()
        // Every exit below closes the stream and returns the parser to the pool.
        val parser = obtainParser().apply { setInput(svgStream, "UTF-8") }
        loop@ while (true) {
            val eventType = try {
                parser.next()
            } catch (e: Exception) {
                LogUtils.e(TAG, "Error in parse mask svg: ", e)
                svgStream.close()
                releaseParser(parser)
                return null
            }
            if (eventType == XmlPullParser.END_DOCUMENT) {
                svgStream.close()
                releaseParser(parser)
                return SvgMask(maskPath, RectF(0F, 0F, sizeF.width, sizeF.height)).also { fixBorder(it) }
            }
            // Only start tags carry the elements that build the mask, so text, end tags and other
            // events are skipped.
            if (parser.eventType != XmlPullParser.START_TAG) continue@loop
            try {
                // A start tag without a name is skipped, and a PathParser error on bad path data
                // is caught below.
                when (parser.name ?: continue@loop) {
                    // svg和g标签不影响遮罩路径
                    "svg", "g" -> Unit
                    "path" -> maskPath.addPath(handlePath(parser))
                    "rect" -> handleRect(parser)?.let { rect -> maskPath.addRect(rect, Path.Direction.CW) }
                }
            } catch (e: Exception) {
                LogUtils.e(TAG, "Error in parse mask svg: ", e)
                svgStream.close()
                releaseParser(parser)
                return null
            }
        }
    }

    /**
     * 处理svg标签
     * @param defaultRenderSize 默认绘制尺寸
     */
    private fun handleSvg(parser: XmlPullParser, defaultRenderSize: MaskResolution): MaskResolution {
        val width = parser.getAttributeValue(null, "width")?.toFloatOrNull()
        val height = parser.getAttributeValue(null, "height")?.toFloatOrNull()
        // Falls back to the default size when either attribute is missing or not a number; for
        // example, "100px" fails toFloatOrNull.
        return if (width != null && height != null) MaskResolution(width, height) else defaultRenderSize
    }


    /**
     * 处理path标签
     */
    private fun handlePath(parser: XmlPullParser): Path = PathParser.createPathFromPathData(parser.getAttributeValue(null, "d"))

    /**
     * 处理rect标签
     */
    private fun handleRect(parser: XmlPullParser): RectF? {
        val x = (parser.getAttributeValue(null, "x") ?: "0").toFloatOrNull()
        val y = (parser.getAttributeValue(null, "y") ?: "0").toFloatOrNull()
        val width = parser.getAttributeValue(null, "width")?.toFloatOrNull()
        val height = parser.getAttributeValue(null, "height")?.toFloatOrNull()
        // A missing x or y counts as 0, but a missing or non-numeric width or height drops the
        // rect: x=10, y=5, width=20, height=30 gives left 10, top 5, right 30, bottom 35.
        return if (x == null || y == null || width == null || height == null) null
        else RectF(x, y, x + width, y + height)
    }

    /**
     * 修复边缘问题
     */
    private fun fixBorder(svgMask: SvgMask) {
        // These are the exact bounds of everything added so far. An edge below is filled only when
        // the mask stops short of the video box by more than 0 and at most 2 units. A box 1280
        // wide with the mask's right edge at 1278.5 gets a 1.5-wide full-height strip, while a
        // 3-unit gap or an overflow is left alone.
        val maskBox = RectF().apply { svgMask.maskPath.computeBounds(this, true) }
        val videoBox = svgMask.videoBox
        // 左边
        if (maskBox.left > videoBox.left && maskBox.left - videoBox.left <= MASK_BORDER_FIX_SIZE) {
            svgMask.maskPath.addRect(videoBox.left, videoBox.top, maskBox.left, videoBox.bottom, Path.Direction.CW)
        }
        // 上边
        if (maskBox.top > videoBox.top && maskBox.top - videoBox.top <= MASK_BORDER_FIX_SIZE) {
            svgMask.maskPath.addRect(videoBox.left, videoBox.top, videoBox.right, maskBox.top, Path.Direction.CW)
        }
        // 右边
        if (videoBox.right - maskBox.right > 0 && videoBox.right - maskBox.right <= MASK_BORDER_FIX_SIZE) {
            svgMask.maskPath.addRect(maskBox.right, videoBox.top, videoBox.right, videoBox.bottom, Path.Direction.CW)
        }
        // 下边
        if (videoBox.bottom - maskBox.bottom > 0 && videoBox.bottom - maskBox.bottom <= MASK_BORDER_FIX_SIZE) {
            svgMask.maskPath.addRect(videoBox.left, maskBox.bottom, videoBox.right, videoBox.bottom, Path.Direction.CW)
        }
    }


    /**
     * 获取解析xml的Parser
     */
    private fun obtainParser(): XmlPullParser = parserPool.acquire() ?: parserFactory.newPullParser()

    /**
     * 释放解析xml的Parser
     */
    private fun releaseParser(parser: XmlPullParser) {
        // Once 25 parsers are pooled, any further released ones are not kept.
        parserPool.release(parser)
    }
}
