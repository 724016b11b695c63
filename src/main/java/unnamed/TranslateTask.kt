package unnamed

import com.sankuai.meituan.ditto.base.platform.player.tts.DttTTSConfig

/**
 * One text of a TTS session to be turned into voice: its place in the session (index, from 1;
 * negated when the last text is sent again to close the session), the session's config and the
 * callback that hears how it went.
 */
class TranslateTask(
    val text: String,
    val index: Int,
    val sessionId: String,
    val config: DttTTSConfig,
    val callback: ResultCallback14?
) {
    /** True for the last text of the session. */
    var isLastText: Boolean = false
        private set

    fun markFinished(finished: Boolean) {
        isLastText = finished
    }
}
