/*
 * Adapts a blocking InputStream into a source that reads directly into the tail segment of an okio
 * Buffer. read checks the timeout before reading, copies at most one segment's free space, and
 * grows the segment limit and buffer size together. close and timeout delegate to the stream and
 * the given Timeout.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.io.IOException
import java.io.InputStream

import okio.Buffer
import okio.Segment
import okio.SegmentPool
import okio.Timeout

internal class InputStreamSource(private val input: InputStream, private val timeout: Timeout) : BufferSource {

    @Throws(IOException::class)
    override fun read(sink: Buffer, byteCount: Long): Long {
        // A zero request returns 0 before the timeout is checked or the stream is touched.
        if (byteCount == 0L) return 0
        if (byteCount < 0) throw IllegalArgumentException("byteCount < 0: $byteCount")

        try {
            timeout.throwIfReached()
            val tail = sink.writableSegment(1)
            // Capped by the tail's free space, so a 100000-byte request into an empty segment
            // copies at most 8192.
            val maxToCopy = minOf(byteCount, (Segment.SIZE - tail.limit).toLong()).toInt()
            val bytesRead = input.read(tail.data, tail.limit, maxToCopy)
            if (bytesRead == -1) {
                if (tail.pos == tail.limit) {
                    // We allocated a tail segment, but didn't end up needing it. Recycle!
                    sink.head = tail.pop()
                    SegmentPool.recycle(tail)
                }
                return -1
            }
            // Limit and size grow by the same count so the buffer's size matches its segments.
            tail.limit += bytesRead
            sink.size += bytesRead.toLong()
            return bytesRead.toLong()
        } catch (e: AssertionError) {
            // AssertionErrors that isAssertionError accepts surface as IOException; others are
            // rethrown unchanged.
            if (e.isAssertionError()) throw IOException(e)
            throw e
        }

    }

    @Throws(IOException::class)
    override fun close() {
        input.close()
    }

    override fun timeout(): Timeout {
        return timeout
    }

    override fun toString(): String {
        return "source($input)"
    }
}
