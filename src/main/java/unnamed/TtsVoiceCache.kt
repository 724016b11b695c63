/*
 * Buffers synthesized audio per request so it can be read out in text order. addTask registers a
 * segment with one buffer per text and submits the task. onDataReceived and onRequestsComplete
 * mark buffers and call processCacheDots, which moves bytes into outputVoiceData in order;
 * tryFinishSegment then notifies the listener. readVoiceData drains outputVoiceData and removes
 * the segment once everything is read. The map is locked on itself and each Segment2 on itself.
 */
package unnamed

import com.meituan.ai.speech.tts.data.RequestData
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.android.jarvis.Jarvis
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedList
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicInteger

class TtsVoiceCache : com.meituan.ai.speech.tts.cache.impl.AbstractAudioCache {
    /**
     * Keyed by task.requestId; every access goes through synchronized(segments).
     */
    lateinit var segments: HashMap<String, Segment2>
    lateinit var executor: ExecutorService;

    constructor() : super() {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, 15162082)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, 15162082)
        } else {
            // post runs its runnables on this pool of five threads.
            executor = Jarvis.newFixedThreadPool("speechTts-voiceCache", 5)
            segments = HashMap()
        }
    }

    /**
     * State for one request. addTask sets state to 2. It becomes 3 when the reader catches up
     * early, 4 when the threshold is reached, 5 once reading starts and 6 when finished. cacheDots
     * holds one buffer per text in task order, and readPosition counts bytes already returned.
     */
    class Segment2 {
        var state = 1
        lateinit var task: SynthesisState2
        var cacheDots = LinkedList<SynthesisBuffer>()
        var outputVoiceData = ArrayList<Byte>()
        var readPosition = AtomicInteger(0)
        var dataComplete = false
        var flushRequested = false
    }

    /**
     * Fires onThresholdReached only from state 2 or 3, and only when all data is in or at least
     * task.index unread bytes wait. The switch to state 4 stops further firing until the reader
     * drains to state 3. isReconnected is true when firing from state 2, which only addTask sets.
     */
    private fun tryFinishSegment(segmentId: String, index: Int) {
        if (PatchProxy.isSupport(arrayOf<Any?>(segmentId, index), this, changeQuickRedirect, 11644340)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(segmentId, index), this, changeQuickRedirect, 11644340)
            return
        }
        val segment = synchronized(segments) { segments.get(segmentId) }
        if (segment == null) {
            return
        }
        if (segment.state != 3 && segment.state != 2) {
            return
        }
        // Example: task.index is 3200, with 5000 bytes written and 2000 read, which leaves 3000
        // unread, so it returns unless dataComplete is set.
        if (segment.dataComplete) {

        } else if (segment.outputVoiceData.size - segment.readPosition.get() < segment.task.index) {
            return
        }
        var isReconnected = segment.state == 2
        segment.state = 4
        listener?.onThresholdReached(segment.task, isReconnected)
    }

    /**
     * Appends a chunk to the buffer for the text index and marks it 11; an unknown segment or an
     * index past cacheDots drops the chunk. processCacheDots re-enters the segment lock held here.
     */
    override fun onDataReceived(segmentId: String, textId: String, index: Int, data: ByteArray) {
        if (PatchProxy.isSupport(arrayOf<Any?>((segmentId),(textId),(index),(data)), this, changeQuickRedirect, 15038594)) {
            PatchProxy.accessDispatch(arrayOf<Any?>((segmentId),(textId),(index),(data)), this, changeQuickRedirect, 15038594)
        } else {
            var segment = synchronized(segments) { segments.get(segmentId) }
            if (segment == null) {
                return
            }
            synchronized(segment) {
                if (index >= segment.cacheDots.size) {
                    return
                }
                var synthesisBuffer = segment.cacheDots.get(index);
                synthesisBuffer.bytes.addAll(data.asList())
                synthesisBuffer.position = 11
                processCacheDots(segmentId, index)
                tryFinishSegment(segmentId, index)
            }
        }
    }

    /**
     * Appends the buffer's bytes to outputVoiceData, empties the buffer and marks it 13. It is
     * called only from processCacheDots, which holds the segment lock.
     */
    private fun moveDotToOutput(segmentId: String, index: Int) {
        if (PatchProxy.isSupport(arrayOf<Any?>((segmentId),(index)), this, changeQuickRedirect, 15572634)) {
            PatchProxy.accessDispatch(arrayOf<Any?>((segmentId),(index)), this, changeQuickRedirect, 15572634)
        } else {
            var segment = synchronized(segments) { segments.get(segmentId) }
            if (segment == null) {
                return
            } else {
                segment.outputVoiceData.addAll(segment.cacheDots.get(index).bytes)
                segment.cacheDots.get(index).bytes.clear()
                segment.cacheDots.get(index).position = 13
            }
        }
    }

    /**
     * Walks cacheDots from the front and stops at the first buffer that cannot be emptied yet, so
     * bytes reach outputVoiceData in text order. A buffer marked 12 moves whole once every earlier
     * buffer is 13. A buffer still receiving (11) is copied out but stays at 11, so later chunks
     * append to it.
     */
    private fun processCacheDots(segmentId: String, index: Int) {
        if (PatchProxy.isSupport(arrayOf<Any?>((segmentId),(index)), this, changeQuickRedirect, 3522411)) {
            PatchProxy.accessDispatch(arrayOf<Any?>((segmentId),(index)), this, changeQuickRedirect, 3522411)
        } else {
            if (synchronized(segments) { segments.get(segmentId) } == null) {
                return
            }
            var segment = synchronized(segments) { segments.get(segmentId) }
            segment?.let {
                synchronized(it) {
                    for (i in 0 until it.cacheDots.size) {
                        when {
                            it.cacheDots.get(i).position == 13 -> {

                            }
                            it.cacheDots.get(i).position == 12 -> {
                                if (i == 0 || (i > 0 && it.cacheDots.get(i - 1).position == 13)) {
                                    moveDotToOutput(segmentId, i)
                                }
                            }
                            it.cacheDots.get(i).position == 11 -> {
                                // After the first release, later chunks stream straight to output
                                // without checking the threshold.
                                if (it.flushRequested) {
                                    it.outputVoiceData.addAll(it.cacheDots.get(i).bytes)
                                    it.cacheDots.get(i).bytes.clear()
                                    break
                                }
                                // Example: task.index is 3200, with 1000 unread output bytes and a
                                // 2000-byte buffer, which gives 3000 < 3200, so nothing moves yet.
                                if (it.cacheDots.get(i).bytes.size + (it.outputVoiceData.size - it.readPosition.get()) < it.task.index) {
                                    break
                                }
                                it.flushRequested = true
                                it.outputVoiceData.addAll(it.cacheDots.get(i).bytes)
                                it.cacheDots.get(i).bytes.clear()
                                break
                            }
                            // A buffer with no data yet blocks every later one.
                            it.cacheDots.get(i).position == 10 -> {
                                break
                            }
                        }
                    }

                    // Set once the last buffer is moved, whichever call moves it.
                    if (it.cacheDots.size > 0 && it.cacheDots.get(it.cacheDots.size - 1).position == 13) {
                        it.dataComplete = true
                    }
                }
            }
        }
    }

    /**
     * Marks the text's buffer 12 so processCacheDots can move it whole; unknown segments and
     * out-of-range indexes are ignored.
     */
    override fun onRequestsComplete(segmentId: String,
                   textId: String,
                   index: Int,
                   requestDatas: List<RequestData>) {
        if (PatchProxy.isSupport(arrayOf<Any?>((segmentId),(textId),(index),(requestDatas)), this, changeQuickRedirect, 6771646)) {
            PatchProxy.accessDispatch(arrayOf<Any?>((segmentId),(textId),(index),(requestDatas)), this, changeQuickRedirect, 6771646)
        } else {
            var segment = synchronized(segments) { segments.get(segmentId) }
            if (segment == null) {
                return
            }
            synchronized(segment) {
                if (index >= segment.cacheDots.size) {
                    return
                }
                var synthesisBuffer = segment.cacheDots.get(index);
                synthesisBuffer.position = 12
                processCacheDots(segmentId, index)
                tryFinishSegment(segmentId, index)
            }
        }
    }

    /**
     * Reports the failure for the segment's task but leaves the segment registered.
     */
    override fun onTaskError(segmentId: String, code: Int, message: String?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(segmentId,(code),(message)), this, changeQuickRedirect, 15519526)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(segmentId,(code),(message)), this, changeQuickRedirect, 15519526)
        } else {
            var segment = synchronized(segments) { segments.get(segmentId) }
            if (segment == null) {
                return
            }
            listener?.onFailed(segment.task, code, message)
        }
    }

    /**
     * Copies up to buffer.size unread bytes and returns the count. It returns -1 when the reader
     * has caught up but more data is expected, resetting state to 3 and clearing flushRequested so
     * the threshold must be met again. It returns -2 for an unknown or fully read segment, and -3
     * when the task's requestId differs from segmentId.
     */
    fun readVoiceData(segmentId: String, buffer: ByteArray): Int {
        if (PatchProxy.isSupport(arrayOf<Any?>((segmentId),(buffer)), this, changeQuickRedirect, 15511381)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>((segmentId),(buffer)), this, changeQuickRedirect, 15511381) as Int
        } else {
            var segment = synchronized(segments) { segments.get(segmentId) }
            if (segment == null) {
                return -2
            }
            segment?.let { synchronized(it) {
                if (segment.task.requestId != segmentId) {
                    return -3
                }
                var available = it.outputVoiceData.size - it.readPosition.get()
                if ((available) <= 0) {
                    if ((available) == 0) {
                        if (it.dataComplete) {
                            it.state = 6
                            synchronized(segments) { segments.remove(segmentId) }
                        } else {
                            it.state = 3
                            it.flushRequested = false
                            return -1
                        }
                        // Reached only after the last byte has been read, with the segment now
                        // removed.
                        return -2
                    } else {
                        // A negative count means readPosition has passed the end of
                        // outputVoiceData.
                        throw RuntimeException("位置计算错误")
                    }
                } else {
                    if (it.state == 4) {
                        it.state = 5
                    }
                    // Unread bytes in any state other than 5 return nothing here and fall through
                    // to -2 at the end.
                    if (it.state == 5) {
                        // Example: with 5000 bytes written, readPosition at 4096 and a 4096-byte
                        // buffer, 904 bytes are copied and readPosition becomes 5000.
                        var readSize = minOf(available, buffer.size)
                        for (i in 0..readSize - 1) {
                            buffer[i] = (it.outputVoiceData.get(it.readPosition.get() + i)).toByte()
                        }
                        it.readPosition.set(it.readPosition.get() + readSize)
                        return readSize
                    }
                }
            } }
        }
        return -2
    }

    /**
     * Builds one buffer per text, all marked 10. Each is tagged with the requestId, the text's
     * textId and index, and the text itself. Then state is set to 2.
     */
    fun addTask(task: SynthesisState2) {
        if (PatchProxy.isSupport(arrayOf<Any?>((task)), this, changeQuickRedirect, 4773126)) {
            PatchProxy.accessDispatch(arrayOf<Any?>((task)), this, changeQuickRedirect, 4773126)
        } else {
            var segment = Segment2()
            segment.task = task
            for (i in 0 until task.texts.size) {
                var synthesisBuffer = SynthesisBuffer()
                synthesisBuffer.voiceName = task.requestId
                synthesisBuffer.sessionId = task.texts[i].textId
                synthesisBuffer.lastIndex = task.texts[i].index
                synthesisBuffer.audioSink = task.texts[i]
                synthesisBuffer.position = 10
                segment.cacheDots.add(synthesisBuffer)
            }
            segment.state = 2
            // The segment is registered before submit(task) is called.
            synchronized(segments) { segments.put(task.requestId, segment) }
            submit(task)
        }
    }

    override fun post(runnable: Runnable) {
        if (PatchProxy.isSupport(arrayOf<Any?>((runnable)), this, changeQuickRedirect, 2418385)) {
            PatchProxy.accessDispatch(arrayOf<Any?>((runnable)), this, changeQuickRedirect, 2418385)
        } else {
            executor.submit(runnable)
        }
    }
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        init {
            com.meituan.android.paladin.a.c(-7637275585084454915L)
        }
    }
}
