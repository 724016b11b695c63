package unnamed

import com.sankuai.meituan.ditto.base.platform.player.data.voice.TtsStreamVoiceService
import java.io.ByteArrayOutputStream

/**
 * The voice data of the current TTS session: sends the session's texts to the streaming service,
 * keeps the audio chunks the service streams back, and hands them to the player as it reads.
 * The player is told (onAction) when the first audio of a session has arrived.
 *
 * readVoiceData answers the number of bytes copied, or: -1 nothing yet (still streaming), -2 the
 * stream has ended and all of it was read, -4 the stream failed before any audio, -5 the session
 * was cleared.
 */
class DataManager : VoiceDataCallback {
    private val tag = "DttDataManager"
    private val service = TtsStreamVoiceService()
    private val buffer = ByteArrayOutputStream()
    private var readOffset = 0
    private var currentSessionId: String? = null
    private var player: ActionListener2? = null
    private var started = false
    private var finished = false
    private var failed = false
    private var cleared = false

    init {
        service.setCallback(this)
    }

    /** Starts a session with its first text; the player reads the voice as it comes. */
    @Synchronized
    fun startTask(sessionId: String, task: TranslateTask, player: ActionListener2) {
        resetBuffer()
        currentSessionId = sessionId
        this.player = player
        cleared = false
        service.submitTask(task)
    }

    /** Sends a further text of the session; texts of another session are dropped. */
    @Synchronized
    fun addTask(sessionId: String, task: TranslateTask) {
        if (sessionId != currentSessionId) {
            ShieldLogger.instance.logVerbose(tag, "addTask dropped, session $sessionId is not current")
            return
        }
        service.submitTask(task)
    }

    fun cancelSession(sessionId: String?) {
        if (sessionId != null) {
            service.cancelSession(sessionId)
        }
    }

    /** Drops the session's voice; a read then answers -5 until the next session starts. */
    @Synchronized
    fun clear() {
        resetBuffer()
        currentSessionId = null
        cleared = true
    }

    @Synchronized
    fun readVoiceData(out: ByteArray): Int {
        if (cleared) {
            return -5
        }
        val data = buffer.toByteArray()
        val available = data.size - readOffset
        if (available > 0) {
            val count = minOf(available, out.size)
            System.arraycopy(data, readOffset, out, 0, count)
            readOffset += count
            return count
        }
        if (failed && data.isEmpty()) {
            return -4
        }
        if (finished || failed) {
            return -2
        }
        return -1
    }

    private fun resetBuffer() {
        buffer.reset()
        readOffset = 0
        started = false
        finished = false
        failed = false
    }

    private fun isCurrent(task: VoiceDataFetchTask): Boolean = task.sessionId == currentSessionId

    override fun onStart(task: VoiceDataFetchTask) {
        ShieldLogger.instance.logVerbose(tag, "voice fetch started ${task.sessionId}")
    }

    override fun onData(task: VoiceDataFetchTask, data: ByteArray?, dataSize: Int) {
        var notify: ActionListener2? = null
        synchronized(this) {
            if (!isCurrent(task) || data == null || dataSize <= 0) {
                return
            }
            buffer.write(data, 0, minOf(dataSize, data.size))
            if (!started) {
                started = true
                notify = player
            }
        }
        notify?.onAction()
    }

    override fun onFinish(task: VoiceDataFetchTask, success: Boolean) {
        var notify: ActionListener2? = null
        synchronized(this) {
            if (!isCurrent(task)) {
                return
            }
            if (success) {
                finished = true
            } else {
                failed = true
                // no audio came at all: the player never started, so it hears the failure here
                if (!started) {
                    notify = player
                }
            }
        }
        notify?.onMessage("语音数据获取失败")
    }

    override fun onStop(task: VoiceDataFetchTask) {
        synchronized(this) {
            if (isCurrent(task)) {
                finished = true
            }
        }
    }
}
