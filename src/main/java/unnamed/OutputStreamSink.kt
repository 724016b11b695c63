/*
 * Copies bytes from an okio Buffer into an OutputStream, removing them from the buffer one segment
 * at a time. close, flush and timeout go straight to the stream and Timeout given at construction.
 */
package unnamed

import java.io.IOException
import java.io.OutputStream

import okio.Buffer
import okio.Segment
import okio.Timeout

/**
 * Sink写向一个outputStream
 */
internal class OutputStreamSink constructor(
        private val out: OutputStream,
        private val timeout: Timeout
) : StreamSink {

    @Throws(IOException::class)
    override fun write(source: Buffer, byteCount: Long) {
        checkOffsetAndCount(source.size, 0, byteCount)
        var byteCount = byteCount
        while (byteCount > 0) {
            // Checked before each chunk, so a write already handed to the stream is not cut short.
            timeout.throwIfReached()
            val head = source.head!!
            // Example: with 10000 bytes requested and 8192 readable in head, 8192 go this round
            // and 1808 the next.
            val toCopy = minOf(byteCount, (head.limit - head.pos).toLong()).toInt()
            out.write(head.data, head.pos, toCopy)

            head.pos += toCopy
            byteCount -= toCopy
            // Position and size move right after each write. If a later chunk throws, the buffer
            // then still matches what was sent.
            source.size -= toCopy

            if (head.pos == head.limit) {
                // An emptied segment is unlinked and recycled, so the next pass starts on readable
                // data.
                source.head = head.pop()
                SegmentPool.recycle(head)
            }
        }
    }

    @Throws(IOException::class)
    override fun close() = out.close()

    @Throws(IOException::class)
    override fun flush() = out.flush()

    override fun timeout() = timeout

    override fun toString() = "sink($out)"
}
