package unnamed

import com.meituan.ai.speech.tts.data.RequestData

class TtsSegmentDispatcher : TtsSegmentSource {
    private var ttsEngine: TtsSynthesisEngine? = null
    private var ttsTaskQueue: TtsVoiceCache? = null
    private var callback: TtsSegmentCallback? = null

    override fun isReady(): Boolean {
        return ttsEngine?.let {
            // Locks on the engine and reads the field again, so an engine already released reports
            // false.
            synchronized(it) {
                return ttsEngine?.isStarted() ?: false
            }
        } ?: false
    }

    override fun addListener(task: TtsSynthesisTask) {
        // The queue is built on the first task and gets the callback set at that moment; a later
        // setCallback does not reach it.
        if (ttsTaskQueue == null) {
            ttsTaskQueue = TtsVoiceCache()
            ttsTaskQueue?.setCallback(callback)
        }
        ttsTaskQueue?.addTask(task)
    }

    override fun removeListener(task: TtsSynthesisTask) {
        // Every call makes a fresh engine bound to this task and the current callback.
        ttsEngine = TtsSynthesisEngine()
        ttsEngine?.setCallback(callback)
        ttsEngine?.setTask(task)
    }

    override fun release() {
        ttsEngine?.release()
        // Cleared so isReady returns false and reads return -2 until a new engine is made.
        ttsEngine = null
    }

    override fun fetchSegment(segmentId: String): Array<List<RequestData>>? {
        return ttsEngine?.getRequestDataArrays()
    }

    override fun readSegment(segmentId: String, buffer: ByteArray): Int {
        // -2 means no engine exists yet or it was released.
        return ttsEngine?.readVoiceData(segmentId, buffer) ?: -2
    }

    override fun writeSegment(segmentId: String, buffer: ByteArray): Int {
        // -2 means no task has been queued yet.
        return ttsTaskQueue?.readVoiceData(segmentId, buffer) ?: -2
    }

    override fun setCallback(callback: TtsSegmentCallback) {
        this.callback = callback
    }
}
