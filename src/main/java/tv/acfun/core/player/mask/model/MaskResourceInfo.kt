/*
 * Holds a video's mask header fields and its packets keyed by millisecond time ranges, and finds
 * the packet for a playback time. Construction copies the resource's resolution onto each packet.
 */
package tv.acfun.core.player.mask.model

import tv.acfun.core.player.mask.data.MaskResolution

data class MaskResourceInfo(
        val videoId: String,
        val version: Int? = null,
        val compressed: Boolean? = null,
        val frameCount: Int? = null,
        val resolution: MaskResolution? = null,
        val packageDuration: Long? = null,
        val packets: Map<LongRange, MaskPacketInfo> = LinkedHashMap()
) {

    init {
        // Every packet shares the resource's resolution
        resolution?.let { it ->
            packets.values.forEach { packet ->
                packet.resolution = it
            }
        }
    }

    /**
     * A missing or differently typed entry becomes null, for example a Long stored under version,
     * which makes isValid return false.
     */
    constructor(videoId: String, fields: Map<String, Any>, packages: Map<LongRange, MaskPacketInfo>) : this(videoId,
            fields["version"] as? Int,
            fields["compressed"] as? Boolean,
            fields["frameCount"] as? Int,
            fields["resolution"] as? MaskResolution,
            fields["packageDuration"] as? Long,
            packages)

    fun isValid(): Boolean {
        return version != null &&
                compressed != null &&
                frameCount != null &&
                resolution != null &&
                packageDuration != null
    }

    /**
     * Returns the first entry, in the map's iteration order, whose range contains the time, or
     * null when no range does.
     */
    fun findPacket(videoTimeMills: Long): MaskPacketInfo? {
        val packetEntry = packets.entries.firstOrNull {
            videoTimeMills in it.key
        }
        return packetEntry?.value
    }
}
