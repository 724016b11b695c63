/*
 * Runs mask-resource work in order on the given looper: the public methods only post messages, and
 * handleMessage runs the matching internal method on that looper's thread. Preparing turns VTT
 * text into a MaskResourceInfo, given inline or downloaded, and stores it with its video id. A
 * frame load finds the packet and then the frame for a video time, reads the frame bytes through
 * ResourceManager, attaches an SvgFrameResult to the task, passes the task to frameCallback and
 * preloads the packets that follow. Reset clears the stored info and releases ResourceManager, and
 * loadingFrames records the frames already handed out.
 */
package tv.acfun.core.player.mask.handler

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message

import java.io.FileInputStream
import java.io.InputStream
import java.util.concurrent.ConcurrentHashMap

import tv.acfun.core.player.mask.KSDanmakuMask
import tv.acfun.core.player.mask.KSDanmakuMaskManager
import tv.acfun.core.player.mask.cache.MaskDiskCache
import tv.acfun.core.player.mask.cache.ResourceManager
import tv.acfun.core.player.mask.cache.ResourceUtil
import tv.acfun.core.player.mask.model.FetchMaskTask
import tv.acfun.core.player.mask.model.MaskFrameInfo
import tv.acfun.core.player.mask.model.MaskPacketInfo
import tv.acfun.core.player.mask.model.MaskResourceInfo
import tv.acfun.core.player.mask.model.MaskVttContent
import tv.acfun.core.player.mask.model.ResultCode
import tv.acfun.core.player.mask.model.SvgFrameResult
import tv.acfun.core.player.mask.util.LogUtils

class ResourceHandler(
    private val context: Context,
    looper: Looper,
    private val manager: KSDanmakuMaskManager,
    val frameCallback: (FetchMaskTask) -> Unit
) : Handler(looper) {

    companion object {
        /**
         * Message codes that handleMessage switches on; the obj of each message carries its
         * argument.
         */
        private const val MSG_RESOURCE_RESET = 0
        private const val MSG_RESOURCE_START_PREPARE = 1
        private const val MSG_FRAME_LOAD = 2

        private const val MAX_VTT_RETRY = 1

        private const val TAG = "ResourceHandler"
        /**
         * Number of following packets that preload walks after each served frame; for example, a
         * memory cache size of 1 gives 1, and 2 or more gives 2.
         */
        private val preloadResCount = if (KSDanmakuMask.memoryCacheSize < 2) 1 else 2
    }

    /**
     * Keyed by frameId, an entry is added before the content is read and removed only when the
     * read fails, so a present entry makes loadFrameInternal move on to that frame's nextFrameTime
     * instead.
     */
    internal val loadingFrames = ConcurrentHashMap<String, MaskFrameInfo>()

    /**
     * Created on first access and given this handler, so it is bound to the same looper.
     */
    private val resourceManager: ResourceManager by lazy {
        ResourceManager(context, this, manager)
    }

    /**
     * Set together with currentMaskResourceInfo only after a valid parse, and cleared together by
     * resetInternal; frame loads for any other video id are ignored.
     */
    private var currentVideoId: String? = null
    private var currentMaskResourceInfo: MaskResourceInfo? = null

    fun reset() {
        // Drops every queued prepare and frame-load message first, so nothing left over from the
        // previous video runs after the reset.
        removeCallbacksAndMessages(null)
        sendEmptyMessage(MSG_RESOURCE_RESET)
    }

    fun startPrepareResource(vttContent: MaskVttContent) {
        obtainMessage(MSG_RESOURCE_START_PREPARE, vttContent).sendToTarget()
    }

    fun loadFrame(task: FetchMaskTask) {
        obtainMessage(MSG_FRAME_LOAD, task). sendToTarget()
    }

    fun release() {
        reset()
    }

    /**
     * A null or invalid parse result leaves the previously stored video id and info unchanged, and
     * any exception is logged and swallowed rather than reaching the looper.
     */
    private fun parseResourceInfo(videoId: String?, vttStream: InputStream, vttUrl: String? = null) {
        try {
            val parse = ResourceUtil.parseResourceInfo(videoId, vttStream, vttUrl)
            if (parse != null) {
                if (parse.isValid()) {
                    currentVideoId = videoId
                    currentMaskResourceInfo = parse
                    LogUtils.d(TAG, "Resource parse success.")
                } else {
                    LogUtils.i(TAG, "Parsed mask resource info invalid: $parse")
                }
            }
        } catch (exception: Exception) {
            LogUtils.e(TAG, "prepare resource failed.", exception)
        }
    }

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            MSG_RESOURCE_RESET -> resetInternal()
            // The safe casts make a message whose obj has the wrong type do nothing.
            MSG_RESOURCE_START_PREPARE -> (msg.obj as? MaskVttContent)?.let { prepareResourceInternal(it) }
            MSG_FRAME_LOAD -> (msg.obj as? FetchMaskTask)?.let {
                loadFrameInternal(it)
            }
        }
    }

    private fun prepareResourceInternal(maskVttContent: MaskVttContent) {
        LogUtils.d(TAG, "Preparing mask resource: $maskVttContent")
        // Inline VTT text takes precedence, and the file is downloaded only when vttContent is
        // null.
        maskVttContent.vttContent?.let {
            parseResourceInfo(
                maskVttContent.videoId,
                it.byteInputStream(),
                maskVttContent.vttUrl
            )
        } ?: run {
            downloadVttFile(maskVttContent, 0)
        }
        preloadInitPacket()
    }

    private fun initMaskFrameGap() {
        currentMaskResourceInfo?.packets?.values?.drop(0)
    }

    private fun preloadInitPacket() {
        currentMaskResourceInfo?.packets?.values?.drop(1)?.forEach {
            resourceManager.loadResource(it, false)
            MaskDiskCache.updateSubDirLastModified(it.videoId)
            MaskDiskCache.clean()
        }
    }

    /**
     * On failure the method calls itself with retryTimes plus one, while a null vttUrl is only
     * logged and no download is attempted.
     */
    private fun downloadVttFile(maskVttContent: MaskVttContent, retryTimes: Int) {
        val vttUrl = maskVttContent.vttUrl
        vttUrl?.let {
            ResourceUtil.downloadVttContent(maskVttContent.videoId, it) { success, file ->
                if (success && file?.exists() == true) {
                    parseResourceInfo(maskVttContent.videoId, FileInputStream(file), vttUrl)
                } else {
                    LogUtils.e(
                        TAG,
                        "download vtt url failed,videoId = ${maskVttContent.videoId},url = ${vttUrl}"
                    )
                    if (retryTimes <= MAX_VTT_RETRY) {
                        downloadVttFile(maskVttContent, retryTimes + 1)
                    }
                }
            }
        } ?: run { LogUtils.e(TAG, "vtt url is empty , videoId = ${maskVttContent.videoId}") }
    }

    private fun loadFrameInternal(task: FetchMaskTask) {
        LogUtils.d(TAG, "Load Frame start, time = ${task.videoTimeMills}")
        val videoTimeMills = task.videoTimeMills
        // A task for another video returns without calling frameCallback.
        if (currentVideoId != task.videoId) {
            return
        }
        currentMaskResourceInfo?.let { info ->
            val packet = info.packets.firstNotNullOfOrNull { element ->
                if (element.key.contains(videoTimeMills)) {
                    element.value
                } else {
                    null
                }
            }
            // The task still reaches frameCallback, without a frameResult set here, so the caller
            // is told the load ended.
            if (packet == null) {
                LogUtils.d(TAG, "Load Frame: cannot find current packet at $videoTimeMills")
                frameCallback(task)

            } else {
                resourceManager.loadResource(packet, true)
                val frameInfo = packet.maskFrames.find { maskFrameInfo ->
                    maskFrameInfo.isMatch(videoTimeMills)
                }
                if (frameInfo == null) {
                    LogUtils.d(TAG, "Load Frame: cannot find current frame info at $videoTimeMills")
                    frameCallback(task)
                } else {
                    // A task the manager rejects returns here with no callback at all.
                    if (!manager.shouldLoadTask(task)) {
                        LogUtils.d(TAG, "task is not valid")
                        return
                    }
                    val loadingFrame = loadingFrames[frameInfo.frameId]
                    if (loadingFrame != null) {
                        LogUtils.d(TAG, "frame is already loading")
                        // Skips ahead instead of loading the same frame twice; for example, a
                        // request that hits a frame already loading whose nextFrameTime is 2040 is
                        // retried at 2040, and this repeats until a free frame or no match is
                        // found.
                        loadFrameInternal(FetchMaskTask(task.videoId, loadingFrame.nextFrameTime.toLong(), true))
                        return
                    }
                    loadingFrames[frameInfo.frameId] = frameInfo
                    val frameContent = resourceManager.getFrameContent(frameInfo)
                    if (frameContent != null) {
                        val result = SvgFrameResult(
                            task.videoId, ResultCode.SUCCESS,
                            task.videoTimeMills,
                            task.startTimeMillis, task.costTimeMillis
                        )
                        result.svgBytes = frameContent
                        result.maskFrameTime = frameInfo.frameTime
                        // Time spent from the task's start until the frame content was available.
                        task.contentCost = System.currentTimeMillis() - task.startTimeMillis
                        LogUtils.v(TAG, "Got content to load frame at $videoTimeMills")
                        task.frameInfo = frameInfo
                        task.frameResult = result
                        frameCallback(task)
                        // Runs after the callback, so preloading the next packets does not delay
                        // delivery of this frame.
                        preload(packet)
                    } else {
                        LogUtils.d(TAG, "load frameContent failed")
                        // Clearing the mark lets a later request try this frame again.
                        loadingFrames.remove(frameInfo.frameId)
                        frameCallback(task)
                    }
                }
            }
        } ?: run {
            LogUtils.d(TAG, "Load Frame: No current resource info at $videoTimeMills")
        }
    }

    private fun preload(packetInfo: MaskPacketInfo?) {
        var packet = packetInfo
        // Each pass moves to the following packet; with a count of 2, packet A leads to loading B
        // and then C, and the walk stops early once no next packet is found.
        repeat(preloadResCount) {
            packet?.let { packet = preloadNextPacketInfo(it) }
        }
    }

    private fun preloadNextPacketInfo(packetInfo: MaskPacketInfo): MaskPacketInfo? {
        currentMaskResourceInfo?.let {
            // The next packet is the one covering the millisecond after this packet's range ends;
            // for example, a range of 0..4999 looks up 5000.
            val findPacket = it.findPacket(packetInfo.packetTimeRange.endInclusive + 1)
            findPacket?.let { nextPacketInfo ->
                resourceManager.loadResource(nextPacketInfo, false)
                return nextPacketInfo
            }
        }
        return null
    }

    private fun resetInternal() {
        currentVideoId = null
        currentMaskResourceInfo = null
        resourceManager.release()
    }
}
