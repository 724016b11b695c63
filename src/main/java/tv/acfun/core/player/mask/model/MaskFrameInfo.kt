package tv.acfun.core.player.mask.model

data class MaskFrameInfo(
    val frameIndex: Int, // 在 pkt 中的序列号

    val frameTime: Int,  // 当前 frame 时间戳
    val contentLength: Int, // 当前内容长度
    val packetInfo: MaskPacketInfo // 当前 frame 所属的 pkt
) {
    val frameId = "${packetInfo.packetId}_${frameTime}"
    var nextFrameTime = -1

    /**
     * Half-open range [frameTime, nextFrameTime); while nextFrameTime is -1, no time from -1 up
     * matches.
     */
    fun isMatch(timeMs: Long): Boolean {
        return frameTime <= timeMs && nextFrameTime > timeMs
    }
}
