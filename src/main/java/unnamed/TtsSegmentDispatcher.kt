package unnamed

import com.meituan.ai.speech.tts.data.RequestData

class TtsSegmentDispatcher : TtsSegmentSource {
    private var ttsEngine: TtsVoiceCache2? = null
    private var ttsTaskQueue: TtsVoiceCache? = null
    private var callback: ConnectionListener2? = null

    override val isPlaying: Boolean
        get() {
            val engine = ttsEngine ?: return false
            // Locks on the engine and reads the field again, so an engine already released reports
            // false.
            synchronized(engine) {
                return ttsEngine?.isStarted ?: false
            }
        }

    override fun synthesize(task: SynthesisState2) {
        // The queue is built on the first task and gets the callback set at that moment; a later
        // setListener does not reach it.
        if (ttsTaskQueue == null) {
            ttsTaskQueue = TtsVoiceCache()
            ttsTaskQueue?.listener = callback
        }
        ttsTaskQueue?.addTask(task)
    }

    override fun play(task: SynthesisState2) {
        // Every call makes a fresh engine bound to this task and the current callback.
        ttsEngine?.release()
        ttsEngine = TtsVoiceCache2()
        ttsEngine?.listener = callback
        ttsEngine?.setTask(task)
    }

    override fun stop() {
        ttsEngine?.release()
        // Cleared so isPlaying returns false and reads return -2 until a new engine is made.
        ttsEngine = null
    }

    override fun getRequestState(segmentId: String): Array<List<RequestData>?>? {
        return ttsEngine?.getRequestDataArrays()
    }

    override fun readVoiceData(segmentId: String, buffer: ByteArray): Int {
        // -2 means no engine exists yet or it was released.
        return ttsEngine?.readVoiceData(segmentId, buffer) ?: -2
    }

    override fun readSynthesisData(segmentId: String, buffer: ByteArray): Int {
        // -2 means no task has been queued yet.
        return ttsTaskQueue?.readVoiceData(segmentId, buffer) ?: -2
    }

    override fun setListener(callback: ConnectionListener2) {
        this.callback = callback
    }
}
