/*
 * Parses SVG frame bytes into masks on a two-thread pool whose waiting jobs are ordered by video
 * time, earliest first. Each task passed to parse reaches onParseResult exactly once: immediately
 * when the manager rejects it, otherwise on a pool thread after parsing. The parsed mask is stored
 * in the task's SvgFrameResult.svgMask.
 */
package tv.acfun.core.player.mask.handler

import java.io.ByteArrayInputStream
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import tv.acfun.core.player.mask.KSDanmakuMaskManager
import tv.acfun.core.player.mask.model.FetchMaskTask
import tv.acfun.core.player.mask.model.SvgFrameResult
import tv.acfun.core.player.mask.util.LogUtils
import tv.acfun.core.player.mask.util.SvgPathUtils

/**
 * 弹幕蒙版SVG优先handler
 */
class SvgParseHandler(private val manager: KSDanmakuMaskManager, val onParseResult: (FetchMaskTask) -> Unit) {
    companion object {
        private const val TAG = "SvgParseHandler"
    }

    // Orders pending parse jobs by the video time of their task
    private val blockingQueue = PriorityBlockingQueue<Runnable>(40, Comparator { first, second ->
        val firstTime = (first as? ParseRunnable)?.task?.videoTimeMills ?: 0L
        val secondTime = (second as? ParseRunnable)?.task?.videoTimeMills ?: 0L
        // A smaller video time sorts first, so of jobs queued at 3000 and 1000 the one at 1000
        // runs first; jobs that are not ParseRunnable count as time 0.
        firstTime.compareTo(secondTime)
    })
    /**
     * Core and maximum size are both 2 and the queue is unbounded, so extra jobs wait in the
     * priority queue; jobs that arrive while a thread is free start at once and are not ordered.
     */
    private val executor = ThreadPoolExecutor(2, 2, 10, TimeUnit.SECONDS, blockingQueue)

    fun parse(task: FetchMaskTask) {
        if (manager.shouldLoadTask(task)) {
            executor.execute(ParseRunnable(task))
        } else {
            onParseResult(task)
        }
    }

    private inner class ParseRunnable(val task: FetchMaskTask) : Runnable {
        override fun run() {
            parseInternal(task)
            onParseResult(task)
        }
    }

    private fun parseInternal(task: FetchMaskTask) {
        // Checked again because the task may have become unwanted while it waited in the queue.
        if (!manager.shouldLoadTask(task)) return
        val start = System.currentTimeMillis()
        val result = task.frameResult
        if (result is SvgFrameResult) {
            // Any missing input returns early, leaving svgMask unset while the task is still
            // passed to onParseResult.
            val bytes = result.svgBytes ?: return
            val info = task.frameInfo ?: return
            val maskResolution = info.packetInfo?.resolution ?: return
            val stream = ByteArrayInputStream(bytes)
            // A failing parse leaves the mask empty instead of propagating
            val mask = try {
                SvgPathUtils.parse(stream, maskResolution)
            } catch (e: Throwable) {
                null
            } finally {
                stream.close()
            }
            if (mask != null) {
                result.svgMask = mask
                task.parseCost = System.currentTimeMillis() - start
            } else {
                LogUtils.e(TAG, "Wrong parse at ${task.videoTimeMills}: ${result.svgBytes}")
            }
        }
    }
}
