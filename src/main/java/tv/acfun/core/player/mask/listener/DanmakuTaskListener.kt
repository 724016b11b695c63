/*
 * Callback for a finished mask-fetch task, where either the task or its result may be null.
 */
package tv.acfun.core.player.mask.listener

import tv.acfun.core.player.mask.model.BaseFrameResult
import tv.acfun.core.player.mask.model.FetchMaskTask

interface DanmakuTaskListener {

    /**
     * 抠图任务结果回调
     */
    fun onTaskFinish(task: FetchMaskTask?, content: BaseFrameResult?)

}
