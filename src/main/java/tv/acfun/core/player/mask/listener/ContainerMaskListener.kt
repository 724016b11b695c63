/*
 * Forwards mask frame results to a DanmakuMaskLayout: a successful SVG result becomes the new mask
 * path, the clean-mask code clears the path with null, and every other code is ignored.
 */
package tv.acfun.core.player.mask.listener

import tv.acfun.core.player.mask.model.BaseFrameResult
import tv.acfun.core.player.mask.model.ResultCode
import tv.acfun.core.player.mask.model.SvgFrameResult
import tv.acfun.core.player.mask.view.DanmakuMaskLayout

class ContainerMaskListener(private val danmakuMaskLayout: DanmakuMaskLayout) : DanmakuMaskListener {


    override fun onFrameResultUpdate(result: BaseFrameResult) {
        when (result.resultCode) {
            ResultCode.SUCCESS -> {
                // A SUCCESS result of any other subtype is dropped, so the layout keeps its
                // current path.
                if(result is SvgFrameResult) {
                    danmakuMaskLayout.updateDanmakuMaskPath(result)
                }
            }
            ResultCode.CLEAN_MASK -> {
                danmakuMaskLayout.updateDanmakuMaskPath(null)
            }
            else -> {}
        }
    }

    companion object {
        private const val TAG = "DefaultDanmakuMaskListener"
    }

}
