// Stand-in for a class of the AcFun danmaku-mask library (tv.acfun.core.player.mask), which is not
// served (here, not in stubs/, as it uses the library's handler and manager): loads mask packets
// from memory, disk or their URL and cuts the frames out of them.
package tv.acfun.core.player.mask.cache

import android.content.Context
import java.io.ByteArrayInputStream
import java.io.DataInputStream
import java.util.Collections
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream
import tv.acfun.core.player.mask.KSDanmakuMaskManager
import tv.acfun.core.player.mask.handler.ResourceHandler
import tv.acfun.core.player.mask.model.MaskFrameInfo
import tv.acfun.core.player.mask.model.MaskPacketInfo
import tv.acfun.core.player.mask.util.LogUtils

/**
 * A packet, once gunzipped if it is gzip, is big-endian: the frame count n, n pairs of (frame time
 * in ms, content length), then the n frames' SVG contents one after another.
 */
class ResourceManager(
    context: Context,
    private val handler: ResourceHandler,
    private val manager: KSDanmakuMaskManager
) {
    companion object {
        private const val TAG = "ResourceManager"
        private const val PACKET_SUFFIX = ".pkt"
    }

    private val loading: MutableSet<String> = Collections.synchronizedSet(HashSet())

    private val preloadExecutor = ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS, LinkedBlockingQueue()) { r ->
        Thread(r, "DanmakuMaskPreload").apply { isDaemon = true }
    }.apply { allowCoreThreadTimeOut(true) }

    init {
        MaskDiskCache.init(context)
    }

    /** Loads the packet now when immediately, else in the background; a packet in memory is kept. */
    fun loadResource(packet: MaskPacketInfo, immediately: Boolean) {
        if (packet.resourceInMemory()) return
        if (immediately) {
            loadPacket(packet)
        } else if (loading.add(packet.packetId)) {
            preloadExecutor.execute {
                try {
                    if (packet.videoId == manager.currentVideoId) loadPacket(packet)
                } finally {
                    loading.remove(packet.packetId)
                }
            }
        }
    }

    /** The SVG bytes of the frame, loading its packet if memory no longer holds it. */
    fun getFrameContent(frameInfo: MaskFrameInfo): ByteArray? {
        val packet = frameInfo.packetInfo
        val content = MaskMemoryCache.get(packet.packetId) ?: run {
            loadPacket(packet)
            MaskMemoryCache.get(packet.packetId)
        } ?: return null
        var offset = 4 + 8 * packet.maskFrames.size
        for (frame in packet.maskFrames) {
            if (frame.frameIndex == frameInfo.frameIndex) break
            offset += frame.contentLength
        }
        val end = offset + frameInfo.contentLength
        return if (end <= content.size) content.copyOfRange(offset, end) else null
    }

    /** Drops queued preloads and the frames marked as loading. */
    fun release() {
        preloadExecutor.queue.clear()
        loading.clear()
        handler.loadingFrames.clear()
    }

    @Synchronized
    private fun loadPacket(packet: MaskPacketInfo) {
        if (packet.resourceInMemory()) return
        val fileName = packet.packetId + PACKET_SUFFIX
        try {
            val raw = MaskDiskCache.read(packet.videoId, fileName)
                ?: ResourceUtil.download(packet.originUrl).also { MaskDiskCache.write(packet.videoId, fileName, it) }
            val content = unzip(raw)
            packet.maskFrames = readFrames(packet, content)
            packet.frameCount = packet.maskFrames.size
            MaskMemoryCache.put(packet.packetId, content)
        } catch (e: Exception) {
            LogUtils.e(TAG, "load packet ${packet.packetId} failed", e)
        }
    }

    private fun unzip(raw: ByteArray): ByteArray {
        val gzip = raw.size > 2 && raw[0] == 0x1f.toByte() && raw[1] == 0x8b.toByte()
        return if (gzip) GZIPInputStream(ByteArrayInputStream(raw)).use { it.readBytes() } else raw
    }

    private fun readFrames(packet: MaskPacketInfo, content: ByteArray): MutableList<MaskFrameInfo> {
        val input = DataInputStream(ByteArrayInputStream(content))
        val count = input.readInt()
        val frames = ArrayList<MaskFrameInfo>(count)
        for (index in 0 until count) {
            frames += MaskFrameInfo(index, input.readInt(), input.readInt(), packet)
        }
        // Each frame lasts until the next one; the last until the packet's end.
        frames.forEachIndexed { index, frame ->
            frame.nextFrameTime = if (index + 1 < count) frames[index + 1].frameTime else (packet.packetTimeRange.last + 1).toInt()
        }
        return frames
    }
}
