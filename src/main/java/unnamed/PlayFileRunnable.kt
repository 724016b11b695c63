/*
 * Drains a TrackFilePlayer's buffered voice bytes into its audio track on a worker thread. It
 * marks the session as playing, starts the track, then pulls chunks the size of the track buffer
 * through readVoiceData. It stops when the data runs out, or when another thread clears isReleased
 * or sets isBusy. The first chunk fires onStart, the end fires realStopPlay and onBufferEnd, and
 * failures go through notifyError.
 */
package unnamed

/**
 * In startPlayThread, the only construction shown, ttsConfig and config are the same object, so a
 * flag set through one is seen through the other.
 */
internal class PlayFileRunnable(
    private val ttsConfig: TtsSynthesisParams,
    private val player: TrackFilePlayer,
    private val config: TtsSynthesisParams
) : Runnable {
    @Override
    override fun run() {
        try {
            try {
                config.isReleased = true
                if (player.audioTrackWrapper.isInitialized()) {
                    player.audioTrackWrapper.play()
                    val bufferSize = player.audioTrackWrapper.getBufferSize()
                    TtsFuseLogger.logWithSession(
                        player.tag,
                        "createPlayFileThread bufferSize=$bufferSize dataSize=${player.voiceDataList.size} ${config.isReleased} ${ttsConfig.isBusy}",
                        config
                    )
                    val bs = ByteArray(bufferSize)
                    var playIndex = 0
                    var totalBufferLen = 0
                    var bufferLen = 0
                    do {
                        bufferLen = player.readVoiceData(bs, config)
                        if (DebugConfig3.instance.isEnabled()) {
                            TtsFuseLogger.logWithSession(
                                player.tag,
                                "playFile~~ playIndex=$playIndex, totalBufferLen=$totalBufferLen, bufferLen=$bufferLen, ${config.isReleased} ${ttsConfig.isBusy}",
                                config
                            )
                        }
                        if (bufferLen > 0) {
                            totalBufferLen += bufferLen
                            // playIndex counts written chunks and only the first raises onStart; a
                            // resume runs a new runnable, so it announces start again.
                            if (++playIndex == 1) {
                                player.callback?.onStart(ttsConfig)
                            }
                            val play = player.audioTrackWrapper.write(bs, bufferLen)
                            if (play != 0) {
                                player.notifyError(ttsConfig, 605423, "AudioTrack\u64ad\u653e\u9519\u8bef, ret=$play")
                            }
                        } else {
                            // readVoiceData returns -2 once every byte has been read, or on error.
                            // While a play thread is recorded, realStopPlay clears isReleased, so
                            // the loop also ends here when a read returns zero.
                            player.realStopPlay(config)
                            player.callback?.onBufferEnd(ttsConfig)
                        }
                    } while (bufferLen >= 0 && ttsConfig.isReleased && !ttsConfig.isBusy)
                } else {
                    player.notifyError(ttsConfig, 605420, "play File track player not init")
                }
            } catch (e: Exception) {
                TtsFuseLogger.logSessionless(player.tag, "play error ex=$e")
                player.notifyError(ttsConfig, 605423, "play File error, ex=$e")
            }
        } finally {
            TtsFuseLogger.logSessionless(player.tag, "play finally")
        }
    }
}
