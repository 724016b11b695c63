/*
 * Applies mask frame results to a MaskPathRender through its frameResult property: successful SVG
 * results replace it, and the clean-mask code sets it to null.
 */
package tv.acfun.core.player.mask.listener

import tv.acfun.core.player.mask.model.BaseFrameResult
import tv.acfun.core.player.mask.model.ResultCode
import tv.acfun.core.player.mask.model.SvgFrameResult
import tv.acfun.core.player.mask.view.MaskPathRender

class PathRenderMaskListener(private val maskRender: MaskPathRender) : DanmakuMaskListener {

    override fun onFrameResultUpdate(result: BaseFrameResult) {
        when (result.resultCode) {
            ResultCode.SUCCESS -> {
                // Non-SVG successes and all remaining codes leave the current frameResult
                // unchanged.
                if (result is SvgFrameResult) {
                    maskRender.frameResult = result
                }
            }
            ResultCode.CLEAN_MASK -> {
                maskRender.frameResult = null
            }
            else -> {}
        }
    }

}
