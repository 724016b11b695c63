// Stand-in for a class of the AcFun danmaku-mask library (tv.acfun.core.player.mask), which is not
// served: ties the vtt resource, the frame loading, the SVG parsing and the result cache to the
// playing video's time, and hands each frame's mask to the listener on the main thread.
package tv.acfun.core.player.mask

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import tv.acfun.core.player.mask.handler.ResourceHandler
import tv.acfun.core.player.mask.handler.SvgParseHandler
import tv.acfun.core.player.mask.listener.DanmakuMaskListener
import tv.acfun.core.player.mask.model.FetchMaskTask
import tv.acfun.core.player.mask.model.MaskVttContent
import tv.acfun.core.player.mask.model.ResultCode
import tv.acfun.core.player.mask.preload.TaskCacheManager

class KSDanmakuMaskManager(context: Context, private val listener: DanmakuMaskListener) {
    companion object {
        /** 25 mask frames a second. */
        const val DEFAULT_FRAME_GAP = 40L
    }

    /** Screen frames by which the video surface lags the reported time. */
    var offset = 0

    /** Milliseconds between two mask frames. */
    var frameGap = DEFAULT_FRAME_GAP

    @Volatile
    var currentVideoId: String? = null
        private set

    @Volatile
    var currentVideoTime = -1L
        private set

    private val mainHandler = Handler(Looper.getMainLooper())
    private val workThread = HandlerThread("DanmakuMaskResource").apply { start() }
    private val taskCache = TaskCacheManager(this)
    private val svgParseHandler = SvgParseHandler(this) { onTaskParsed(it) }
    private val resourceHandler = ResourceHandler(context.applicationContext, workThread.looper, this) {
        svgParseHandler.parse(it)
    }

    /** Starts on a video: drops what belonged to the last one and reads the new vtt. */
    fun prepare(vttContent: MaskVttContent) {
        currentVideoId = vttContent.videoId
        currentVideoTime = -1L
        taskCache.clear()
        resourceHandler.reset()
        resourceHandler.startPrepareResource(vttContent)
    }

    /**
     * The video is at videoTime: a cached frame is handed over at once, else the frame is loaded.
     * Times of another video are ignored.
     */
    fun updateVideoTimeInternal(videoId: String, videoTime: Long) {
        if (videoId != currentVideoId) return
        currentVideoTime = videoTime
        val cached = taskCache.getTask(videoTime)
        val result = cached?.frameResult
        if (result != null) {
            result.hitCache = true
            deliver(result)
        } else {
            resourceHandler.loadFrame(FetchMaskTask(videoId, videoTime))
        }
    }

    /**
     * A task is worth loading while it is for the current video and its time is no more than
     * PRELOAD_MAX_DELAY behind nor PRELOAD_MAX_OFFSET ahead of the video's time.
     */
    fun shouldLoadTask(task: FetchMaskTask): Boolean {
        if (task.videoId != currentVideoId) return false
        val now = currentVideoTime
        return task.videoTimeMills >= now - TaskCacheManager.PRELOAD_MAX_DELAY &&
                task.videoTimeMills <= now + TaskCacheManager.PRELOAD_MAX_OFFSET
    }

    fun release() {
        currentVideoId = null
        taskCache.clear()
        resourceHandler.release()
        workThread.quitSafely()
    }

    private fun onTaskParsed(task: FetchMaskTask) {
        task.frameInfo?.let { resourceHandler.loadingFrames.remove(it.frameId) }
        val result = task.frameResult ?: task.onTaskFailed(ResultCode.CLEAN_MASK)
        result.updateCostTime()
        task.costTimeMillis = result.costTime
        taskCache.addTask(task)
        if (!task.isPreload && shouldLoadTask(task)) {
            deliver(result)
        }
    }

    private fun deliver(result: tv.acfun.core.player.mask.model.BaseFrameResult) {
        mainHandler.post {
            if (result.videoId == currentVideoId) {
                result.currentVideoTime = currentVideoTime
                listener.onFrameResultUpdate(result)
            }
        }
    }
}
