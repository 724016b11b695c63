/*
 * Compresses bytes written to it with a java.util.zip.Deflater and pushes the compressed output
 * into a buffered sink. write passes the head segment arrays of the source buffer straight to the
 * deflater, then calls deflate to drain compressed bytes into writable segments of the sink's
 * buffer, emitting complete segments as they fill. flush forces a sync flush before flushing the
 * sink. close finishes the stream, ends the deflater and closes the sink, reporting only the first
 * failure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.io.IOException
import java.util.zip.Deflater

import okio.Buffer
import okio.Segment
import okio.Timeout

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement

class DeflaterSink(
        private val sink: BufferedSink, private val deflater: Deflater) : StreamSink {

    /**
     * Set once close has run, so later close calls return at once.
     */
    private var closed: Boolean = false

    /**
     * Wraps [sink] in a buffered sink and deflates into it.
     */
    constructor(sink: StreamSink, deflater: Deflater) : this(IoUtils.bufferSink(sink), deflater) {}

    @IgnoreJRERequirement
    private fun deflate(syncFlush: Boolean) {
        val buffer = sink.buffer
        while (true) {
            val s = buffer.writableSegment(1)

            val deflated: Int
            val data = s.data
            val limit = s.limit
            // Free room after limit, for example 8192 - 100 = 8092 bytes when limit is 100.
            val length = Segment.SIZE - limit
            if (syncFlush) {
                deflated = deflater.deflate(data, limit, length, Deflater.SYNC_FLUSH)
            } else {
                deflated = deflater.deflate(data, limit, length)
            }

            if (deflated > 0) {
                s.limit += deflated
                buffer.size += deflated
                sink.emitCompleteSegments()
            } else if (deflater.needsInput()) {
                // If the segment taken at the top of the loop stayed empty, it is unlinked and
                // recycled so the buffer keeps no empty segment.
                if (s.pos == s.limit) {
                    buffer.head = s.pop()
                    SegmentPool.recycle(s)
                }
                return
            }
        }
    }

    @Throws(IOException::class)
    fun finish() {
        deflater.finish()
        deflate(false)
    }

    override fun close() {
        if (closed) return

        // Emit deflated data to the underlying sink. If this fails, we'll throw an
        // exception, but still release the deflater and the sink.
        var thrown: Throwable? = null
        try {
            finish()
        } catch (e: Throwable) {
            thrown = e
        }

        try {
            deflater.end()
        } catch (e: Throwable) {
            if (thrown == null) thrown = e
        }

        try {
            sink.close()
        } catch (e: Throwable) {
            if (thrown == null) thrown = e
        }

        closed = true

        if (thrown != null) throw thrown
    }

    override fun flush() {
        deflate(true)
        sink.flush()
    }

    @Throws(IOException::class)
    override fun write(source: Buffer, byteCount: Long) {
        Util.checkOffsetAndCount(source.size, 0, byteCount)
        var remaining = byteCount
        while (remaining > 0) {
            // Share bytes from the head segment of 'source' with the deflater.
            val head = source.head!!
            // Takes at most the head's readable bytes, so remaining 10000 with 8192 readable
            // passes 8192 now and 1808 on the next pass.
            val toDeflate = minOf(remaining, (head.limit - head.pos).toLong()).toInt()
            deflater.setInput(head.data, head.pos, toDeflate)

            // Deflate those bytes into sink.
            deflate(false)

            // Mark those bytes as read.
            source.size -= toDeflate.toLong()
            head.pos += toDeflate
            // A fully consumed head is removed and recycled so the next pass reads the following
            // segment.
            if (head.pos == head.limit) {
                source.head = head.pop()
                SegmentPool.recycle(head)
            }

            remaining -= toDeflate
        }
    }

    override fun timeout(): Timeout {
        return sink.timeout()
    }

    override fun toString(): String {
        return "DeflaterSink($sink)"
    }
}
