/*
 * Extends the base frame result with mutable SVG outputs for one video time: the raw bytes and two
 * masks, each null until set.
 */
package tv.acfun.core.player.mask.model

class SvgFrameResult(
        videoId: String,
        resultCode: ResultCode,
        videoTimeMills: Long,
        startTime: Long,
        costTime: Long
) : BaseFrameResult(
        videoId,
        resultCode,
        videoTimeMills,
        startTime,
        costTime
) {
    var svgBytes: ByteArray? = null

    var svgMask: SvgMask? = null

    var transformedSvgMask: SvgMask? = null
}
