/*
 * Carries one voice-data request's session id, config and optional callback; listener, running and
 * timestamp are body properties, so the data-class equals, hashCode and copy ignore them.
 */
package unnamed

import com.sankuai.meituan.ditto.base.platform.player.tts.DttTTSConfig

data class VoiceDataFetchTask(
    val sessionId: String,
    val config: DttTTSConfig,
    val voiceDataCallback: VoiceDataCallback?
) {
    var listener: ResultCallback14? = null
    var running: Boolean = false
    var timestamp: Long = 0L

    companion object {
        init {
            com.meituan.android.paladin.a.c(806143924050639797L)
        }
    }
}
