/*
 * Buffers streamed speech-synthesis audio for one task, with one segment per text item, and hands
 * the bytes to a reader strictly in segment order. setTask builds the segments and submits the
 * task. onDataReceived and onRequestsComplete then move each segment through positions 10 to 13,
 * and updateSegmentStatus copies ready bytes into the shared outputBuffer. maybeNotifyReady tells
 * the listener once enough unread audio exists, and readVoiceData drains outputBuffer through
 * readPosition. The state field ties these together: 1 after construction, 2 awaiting the first
 * start, 3 after an underrun, 4 ready, 5 reading, 6 ended or failed, and 7 after release. Failures
 * reach the listener through onTaskError with code 100400.
 */
package unnamed

import android.content.Context
import com.meituan.ai.speech.base.log.CatMonitor
import com.meituan.ai.speech.tts.TTSManager
import com.meituan.ai.speech.tts.data.RequestData
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.android.jarvis.Jarvis
import java.util.Collections
import java.util.LinkedList
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicInteger

class TtsVoiceCache2 : com.meituan.ai.speech.tts.cache.impl.AbstractAudioCache() {
    /**
     * This is the single task the cache serves. Callbacks whose id differs from its requestId are
     * ignored, and release sets it back to null.
     */
    @JvmField
    var task: SynthesisState2? = null

    /**
     * Set once the last segment reaches position 13. After that, maybeNotifyReady treats the task
     * as ready whatever the buffered size; setTask and release reset it.
     */
    @JvmField
    var lastSegmentCached: Boolean = false

    /**
     * While true, updateSegmentStatus moves each new chunk of the receiving segment straight into
     * outputBuffer. readVoiceData clears it on an underrun, so the task.index threshold must be
     * met again.
     */
    @JvmField
    var thresholdReached: Boolean = false

    @JvmField
    var state: Int = 0

    // Segment positions: 10 created, 11 receiving data, 12 request complete, 13 moved to the output buffer
    lateinit var segments: MutableList<SynthesisBuffer>
    /**
     * Bytes already read are never removed; readPosition marks how far the reader got, so the
     * unread count is size minus readPosition. Everything stays here until release clears it.
     */
    lateinit var outputBuffer: ArrayList<Byte>
    lateinit var readPosition: AtomicInteger
    /**
     * A single-thread executor, so post runs each submitted Runnable one at a time in submission
     * order.
     */
    lateinit var executor: ScheduledExecutorService

    init {
        if (PatchProxy.isSupport(
                arrayOfNulls<Any>(0), this,
                changeQuickRedirect, 9442201
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                9442201
            )
        } else {
            this.state = 1
            this.segments = Collections.synchronizedList(LinkedList<SynthesisBuffer>())
            this.outputBuffer = ArrayList<Byte>()
            this.readPosition = AtomicInteger(0)
            this.executor = Jarvis.newSingleThreadScheduledExecutor("speechTts-playVoiceCache")
        }
    }

    /**
     * Unlike lastSegmentCached, this reads the segment list on every call. With no segments, the
     * lookup at index -1 throws.
     */
    private val isLastSegmentDone: Boolean
        private get() {
            if (PatchProxy.isSupport(
                    arrayOfNulls<Any>(0), this,
                    changeQuickRedirect, 16435994
                )
            ) {
                return PatchProxy.accessDispatch(
                    arrayOfNulls<Any>(0),
                    this,
                    changeQuickRedirect,
                    16435994
                ) as Boolean
            }
            val lastIndex = segments.size - 1
            return segments[lastIndex].position == 13
        }

    private fun maybeNotifyReady(segmentIndex: Int) {
        if (PatchProxy.isSupport(
                arrayOf<Any?>(Integer.valueOf(segmentIndex)), this,
                changeQuickRedirect, 567391
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(Integer.valueOf(segmentIndex)),
                this,
                changeQuickRedirect,
                567391
            )
            return
        }
        if (state == 7) return
        var ready = false
        // Readiness is checked only while awaiting the first start (2) or after an underrun (3).
        // It is reached when the last segment is fully cached, or when unread
        // bytes reach task.index. Example: index 3200, 5000 buffered and 2000 read leaves 3000
        // unread, so it is not ready yet.
        if (state == 3 || state == 2) {
            if (lastSegmentCached) {
                ready = true
            } else if (task != null) {
                val bufferSize = outputBuffer.size - readPosition.get()
                ready = bufferSize >= task!!.index
            }
        }
        // isFirst is true only when coming from state 2, which separates the first start from a
        // resume after an underrun. State becomes 4 before the listener is called, and 4 is what
        // lets readVoiceData start copying; this happens even when task is null and the method
        // returns early.
        if (ready) {
            val isFirst = state == 2
            state = 4
            val currentState = task
            if (currentState == null) return
            val listener = listener
            if (listener != null) {
                listener.onThresholdReached(currentState, isFirst)
            }
        }
    }

    /**
     * Appends a finished segment's remaining bytes to outputBuffer, empties the segment and marks
     * it 13. updateSegmentStatus calls it only for the first segment or one whose predecessor is
     * at 13. Because 13 is reached only here, every earlier segment is already flushed and audio
     * stays in text order.
     */
    private fun fetchSegmentData(index: Int) {
        if (PatchProxy.isSupport(
                arrayOf<Any?>(Integer.valueOf(index)), this,
                changeQuickRedirect, 921338
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(Integer.valueOf(index)),
                this,
                changeQuickRedirect,
                921338
            )
            return
        }
        try {
            if (state == 7) {
                return
            }
            val segmentData = segments[index].bytes
            outputBuffer.addAll(segmentData)
            segmentData.clear()
            segments[index].position = 13
        } catch (e: Exception) {
            val currentState = task
            if (currentState != null) {
                val requestId: String = currentState.requestId
                val errorMessage = StringBuilder().append(e.toString())
                    .append("\n")
                e.getStackTrace()
                    .forEach { errorMessage.append(it.toString()).append("\n") }
                this.onTaskError(
                    requestId,
                    100400,
                    "fetchAllVoiceData error=$errorMessage"
                )
            }
        }
    }

    /**
     * Walks segments from the front and stops at the first one still at 10 or 11, so no later
     * segment gets ahead of an earlier one. Segments at 12 are flushed in order. The one receiving
     * segment at 11 is flushed at once if thresholdReached is set, or when its bytes plus the
     * unread output reach task.index.
     */
    private fun updateSegmentStatus(segmentIndex: Int) {
        if (PatchProxy.isSupport(
                arrayOf<Any?>(Integer.valueOf(segmentIndex)), this, changeQuickRedirect, 359167
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(Integer.valueOf(segmentIndex)),
                this,
                changeQuickRedirect,
                359167
            )
            return
        }
        if (state == 7) return
        val currentTask = task
        if (currentTask != null) {
            try {
                for (i in segments.indices) {
                    val posType = segments[i].position
                    if (posType == 13) continue
                    if (posType == 12) {
                        if (i == 0 || i > 0 && segments[i - 1].position == 13) {
                            fetchSegmentData(i)
                        }
                        continue
                    }
                    if (posType == 11) {
                        val dataBuilder = segments[i]
                        if (thresholdReached) {
                            outputBuffer.addAll(dataBuilder.bytes)
                            dataBuilder.bytes.clear()
                            break
                        }
                        // For example, with index 3200, 1000 bytes in this segment, and an
                        // outputBuffer of 4000 with 2500 read, the total is 1000 + 1500 = 2500.
                        // That is below the threshold, so the bytes stay in the segment and the
                        // loop stops.
                        val totalBufferSize = dataBuilder.bytes.size + (outputBuffer.size - readPosition.get())
                        if (totalBufferSize >= currentTask.index) {
                            thresholdReached = true
                            outputBuffer.addAll(dataBuilder.bytes)
                            dataBuilder.bytes.clear()
                        }
                        break
                    }
                    if (posType == 10) {
                        break
                    }
                }
                // Indicators are reported once per task, the first time the last segment is seen
                // at 13. With no segments, this lookup throws and the catch reports it as an
                // error.
                if (!lastSegmentCached && segments[segments.size - 1].position == 13) {
                    lastSegmentCached = true
                    reportIndicators()
                }
            } catch (e: Exception) {
                val errorMessage = StringBuilder().append(e.toString())
                    .append("\n")
                e.getStackTrace()
                    .forEach { errorMessage.append(it.toString()).append("\n") }
                this.onTaskError(
                    currentTask.requestId,
                    100400,
                    "updateDotDataAndStatus error=$errorMessage"
                )
            }
        }
    }

    /**
     * Sums dataLength over every non-null request data list of the task. That total is uploaded
     * with the configured speed and volume as float metrics, tagged with the task's voice. Any
     * exception is swallowed, so reporting cannot disturb caching.
     */
    private fun reportIndicators() {
        if (PatchProxy.isSupport(
                arrayOfNulls<Any>(0), this, changeQuickRedirect, 1601535
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                1601535
            )
            return
        }
        if (state == 7) return
        val requestTask = task ?: return
        try {
            var byteSize = 0L
            for (requestData in requestTask.requestDatas) {
                if (requestData == null) continue
                for (data in requestData) {
                    byteSize += data.dataLength
                }
            }
            val context: Context = TTSManager.getInstance().getContext()
            val numericMetrics = mapOf(
                Pair("tts-speed", requestTask.config.speed.toFloat()),
                Pair("tts-volume", requestTask.config.volume.toFloat()),
                Pair("tts-pcm_size", byteSize.toFloat())
            )
            val tags = mapOf(
                Pair("secretKey", requestTask.voice)
            )
            CatMonitor.uploadCustomIndicator(context, numericMetrics, tags)
        } catch (ignored: Exception) {
        }
    }

    override fun post(runnable: Runnable) {
        if (PatchProxy.isSupport(
                arrayOf<Any?>(runnable), this, changeQuickRedirect, 16024629
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(runnable),
                this,
                changeQuickRedirect,
                16024629
            )
            return
        }
        executor.submit(runnable)
    }

    /**
     * Returns the task's own array, which onRequestsComplete fills by index, or null when no task
     * is set.
     */
    fun getRequestDataArrays(): Array<List<RequestData>?>? {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, 7615363)) {
            return PatchProxy.accessDispatch(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                7615363
            ) as Array<List<RequestData>?>?
        }
        return if (task != null) task!!.requestDatas else null
    }

    /**
     * Appends a streamed chunk to its segment and marks it 11. updateSegmentStatus then moves
     * bytes before maybeNotifyReady runs, so the readiness check counts them. Chunks are dropped
     * if they belong to another request, have an index beyond the segments, or arrive after
     * release. Errors are reported under the incoming segmentId.
     */
    override fun onDataReceived(segmentId: String, textId: String, index: Int, data: ByteArray) {
        if (PatchProxy.isSupport(
                arrayOf<Any?>(segmentId, textId, Integer.valueOf(index), data),
                this,
                changeQuickRedirect,
                4385033
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(segmentId, textId, Integer.valueOf(index), data),
                this,
                changeQuickRedirect,
                4385033
            )
            return
        }
        try {
            if (task != null && task!!.requestId == segmentId && state != 7) {
                if (index < segments.size) {
                    val dataBuffer = segments[index]
                    for (b in data) {
                        dataBuffer.bytes.add(b)
                    }
                    dataBuffer.position = 11
                    updateSegmentStatus(index)
                    maybeNotifyReady(index)
                }
            }
        } catch (e: Exception) {
            val errorMessage = StringBuilder().append(e.toString())
                .append("\n")
            e.getStackTrace()
                .forEach { errorMessage.append(it.toString()).append("\n") }
            this.onTaskError(
                segmentId,
                100400,
                "appendCache error=$errorMessage"
            )
        }
    }

    /**
     * Stores the request data whenever the index fits the task's array, even if no segment exists
     * at that index, in which case the segment steps are skipped. Marking the segment 12 lets
     * updateSegmentStatus flush it once its predecessor reaches 13.
     */
    override fun onRequestsComplete(
        segmentId: String,
        textId: String,
        index: Int,
        requestDatas: List<RequestData>
    ) {
        if (PatchProxy.isSupport(
                arrayOf<Any?>(
                    segmentId,
                    textId,
                    Integer.valueOf(index),
                    requestDatas
                ),
                this,
                changeQuickRedirect,
                3055899
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(segmentId, textId, Integer.valueOf(index), requestDatas),
                this,
                changeQuickRedirect,
                3055899
            )
            return
        }
        try {
            if (task != null && task!!.requestId == segmentId && state != 7) {
                val requestDataArrays = task!!.requestDatas
                if (index < requestDataArrays.size) {
                    requestDataArrays[index] = requestDatas
                }
                if (index >= segments.size) {
                    return
                }
                segments[index].position = 12
                updateSegmentStatus(index)
                maybeNotifyReady(index)
            }
        } catch (e: Exception) {
            val errorMessage = StringBuilder().append(e.toString())
                .append("\n")
            e.getStackTrace()
                .forEach { errorMessage.append(it.toString()).append("\n") }
            this.onTaskError(
                segmentId,
                100400,
                "completeCache error=$errorMessage"
            )
        }
    }

    /**
     * Passes the failure to the listener together with the current task. With no task or no
     * listener, nothing happens and state is left unchanged.
     */
    override fun onTaskError(segmentId: String, errorCode: Int, errorInfo: String?) {
        if (PatchProxy.isSupport(
                arrayOf<Any?>(segmentId, Integer.valueOf(errorCode), errorInfo),
                this,
                changeQuickRedirect,
                1718963
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(segmentId, Integer.valueOf(errorCode), errorInfo),
                this,
                changeQuickRedirect,
                1718963
            )
            return
        }
        val taskState = task
        if (taskState != null) {
            val listener = listener
            if (listener != null) {
                listener.onFailed(taskState, errorCode, errorInfo)
            }
        }
    }

    /**
     * Calls cancel(), interrupts the executor, and clears every buffer and flag. State 7 makes the
     * callbacks return early. Since setTask accepts only states 1 and 6, a released instance never
     * takes another task.
     */
    fun release() {
        if (PatchProxy.isSupport(
                arrayOfNulls<Any>(0), this, changeQuickRedirect, 6724420
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                6724420
            )
            return
        }
        cancel()
        executor.shutdownNow()
        task = null
        segments.clear()
        outputBuffer.clear()
        readPosition.set(0)
        lastSegmentCached = false
        state = 7
        thresholdReached = false
    }

    // Copies buffered audio into buffer; returns the number of bytes copied or a negative status code
    fun readVoiceData(segmentId: String, buffer: ByteArray): Int {
        if (PatchProxy.isSupport(
                arrayOf<Any?>(segmentId, buffer),
                this,
                changeQuickRedirect,
                3260589
            )
        ) {
            return PatchProxy.accessDispatch(
                arrayOf<Any?>(segmentId, buffer),
                this,
                changeQuickRedirect,
                3260589
            ) as Int
        }
        // Return codes: -4 for no task, -3 for a different request, -1 when not ready or short of
        // data, -2 when all audio is read, -6 on an exception. -5 is reached only when the last
        // segment is done and availableBytes is negative.
        val currentTask = task ?: return -4
        if (currentTask.requestId != segmentId) return -3
        val availableBytes = outputBuffer.size - readPosition.get()
        try {
            val lastSegmentFinished = isLastSegmentDone
            // Before the last segment is done, a read needs a full buffer; after that, any
            // remainder is returned. For example, a 4096-byte buffer with 3000 unread underruns
            // while data is still arriving, but returns 3000 once the final segment is flushed.
            if (!lastSegmentFinished && availableBytes >= buffer.size || lastSegmentFinished && availableBytes > 0) {
                // Only the first read after maybeNotifyReady set state 4 moves it to 5. In state 2
                // or 3 no data is handed out and -1 is returned.
                if (state == 4) {
                    state = 5
                }
                if (state == 5) {
                    var bytesToRead = availableBytes.coerceAtMost(buffer.size)
                    var i = 0
                    while (i < bytesToRead) {
                        // The bound is checked against the live size for each byte, so copying
                        // stops early if outputBuffer shrinks. readPosition then advances only by
                        // what was copied.
                        if (readPosition.get() + i >= outputBuffer.size) {
                            bytesToRead = i
                            break
                        }
                        buffer[i] = outputBuffer[readPosition.get() + i]
                        i++
                    }
                    readPosition.getAndAdd(bytesToRead)
                    return bytesToRead
                }
                return -1
            }
            // Running short before the end sets state 3 and clears thresholdReached. Reading
            // resumes only after maybeNotifyReady sees task.index unread bytes or the last segment
            // cached, and calls the listener with isFirst false.
            if (!lastSegmentFinished && availableBytes < buffer.size) {
                state = 3
                thresholdReached = false
                return -1
            }
            // Everything has been read; state 6 also makes isStarted false.
            if (lastSegmentFinished && availableBytes == 0) {
                state = 6
                return -2
            }
            state = 6
            return -5
        } catch (e: Exception) {
            state = 6
            return -6
        }
    }

    /**
     * Takes a task only when none is set and state is 1 or 6. Within this class, task is cleared
     * only by release, which sets 7, so a second call returns without effect. Segments are created
     * at position 10, one per text item, before submit, so incoming callbacks can find their
     * segment by index.
     */
    fun setTask(task: SynthesisState2) {
        if (PatchProxy.isSupport(
                arrayOf<Any?>(task), this, changeQuickRedirect, 9701637
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(task),
                this,
                changeQuickRedirect,
                9701637
            )
            return
        }
        val currentState = this.task
        if (currentState != null || (state != 1 && state != 6)) {
            return
        }
        this.task = task
        val textList = task.texts
        for (i in textList.indices) {
            val buffer = SynthesisBuffer()
            // Each text entry is cast to TextItem, and any other element type throws out of
            // setTask.
            val textItem = textList[i] as TextItem
            buffer.voiceName = task.requestId
            buffer.sessionId = textItem.textId
            buffer.lastIndex = textItem.index
            buffer.audioSink = textItem
            buffer.position = 10
            segments.add(buffer)
        }
        submit(task)
        state = 2
        lastSegmentCached = false
    }

    /**
     * True in every state except 1 and 6, so a released instance in state 7 still counts as
     * started.
     */
    val isStarted: Boolean
        get() {
            if (PatchProxy.isSupport(
                    arrayOfNulls<Any>(0), this, changeQuickRedirect, 14399365
                )
            ) {
                return PatchProxy.accessDispatch(
                    arrayOfNulls<Any>(0),
                    this,
                    changeQuickRedirect,
                    14399365
                ) as Boolean
            }
            return state != 1 && state != 6
        }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(-3193287423681123895L)
        }
    }
}
