/*
 * Caches successfully fetched mask tasks so that a video time can reuse one instead of fetching it
 * again. addTask keeps only SUCCESS results and then prunes the cache around
 * manager.currentVideoTime. getTask returns the first cached task that matches a time. All methods
 * lock the instance, so adding, lookup, pruning and clear never interleave.
 */
package tv.acfun.core.player.mask.preload

import tv.acfun.core.player.mask.KSDanmakuMaskManager
import tv.acfun.core.player.mask.model.FetchMaskTask
import tv.acfun.core.player.mask.model.ResultCode
import tv.acfun.core.player.mask.util.LogUtils

internal class TaskCacheManager(private val manager: KSDanmakuMaskManager) {

    private val taskCache = ArrayList<FetchMaskTask>()

    companion object {
        private const val TAG = "PreloadManager"

        // 允许使用提前加载后的快0～PRELOAD_MAX_DELAY ms的maskFrameTime
        const val PRELOAD_MAX_DELAY = 50L

        // 允许使用提前加载后的超出PRELOAD_MAX_DELAY但晚于当前视频时间PRELOAD_MAX_OFFSET ms内的maskFrameTime
        const val PRELOAD_MAX_OFFSET = 500L
    }


    @Synchronized
    fun getTask(videoTimeMills: Long): FetchMaskTask? {
        // The first match in insertion order wins, and stale entries stay until the next add
        // prunes them.
        return taskCache.firstOrNull { it.frameInfo?.isMatch(videoTimeMills) == true }
    }

    @Synchronized
    fun addTask(task: FetchMaskTask) {
        addTaskInternal(task)
    }

    @Synchronized
    private fun addTaskInternal(task: FetchMaskTask) {
        task.takeIf { it.frameResult?.resultCode == ResultCode.SUCCESS } ?: return

        LogUtils.e(
            TAG,
            "add task, " +
                    "currentTime = ${manager.currentVideoTime}, " +
                    "taskTime = ${task.frameResult?.maskFrameTime}, " +
                    "isPreload = ${task.isPreload}, " +
                    "task.cost = ${System.currentTimeMillis() - task.startTimeMillis}"
        )

        taskCache += task
        clean()
    }

    @Synchronized
    private fun clean() {
        // Keeps tasks from 50 ms before to 500 ms after the current time: at time 10000, tasks at
        // 9950 and 10500 stay, while one at 9940 is removed.
        taskCache.removeAll<FetchMaskTask> {
            val frameInfo = it.frameInfo
            frameInfo == null
                    || frameInfo.frameTime < (manager.currentVideoTime - PRELOAD_MAX_DELAY)
                    || frameInfo.frameTime > (manager.currentVideoTime + PRELOAD_MAX_OFFSET)
        }
    }

    @Synchronized
    fun clear() = taskCache.clear()
}
