/*
 * Describes one mask packet covering a time range of a video, holding its frames and an id used as
 * the memory-cache key.
 */
package tv.acfun.core.player.mask.model

import tv.acfun.core.player.mask.data.MaskResolution
import tv.acfun.core.player.mask.cache.MaskMemoryCache

data class MaskPacketInfo(
    val videoId: String,
    val originUrl: String,
    val packetTimeRange: LongRange
) {
    var resolution: MaskResolution? = null
    /**
     * For example, video "v1" with range 0..5000 gives "v1_0_5000".
     */
    val packetId = "${videoId}_${packetTimeRange.first}_${packetTimeRange.last}"
    var frameCount = -1
    var maskFrames: MutableList<MaskFrameInfo> = ArrayList()

    /**
     * True only when frames are loaded and the cache also holds this packetId.
     */
    fun resourceInMemory(): Boolean {
        return maskFrames.isNotEmpty() && MaskMemoryCache.contains(packetId)
    }
}
