/*
 * Callback invoked with a BaseFrameResult whenever a mask frame result is produced.
 */
package tv.acfun.core.player.mask.listener

import tv.acfun.core.player.mask.model.BaseFrameResult

interface DanmakuMaskListener {

    /**
     * 产生遮罩帧结果时回调
     */
    fun onFrameResultUpdate(result: BaseFrameResult)

}
