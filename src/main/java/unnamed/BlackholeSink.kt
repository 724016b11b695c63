/*
 * Acts as a sink that drops written bytes by skipping them in the source buffer; flush and close
 * do nothing.
 */
package unnamed

import java.io.EOFException
import okio.Buffer
import okio.Timeout

internal class BlackholeSink : StreamSink {
    @Throws(EOFException::class)
    override fun write(source: Buffer, byteCount: Long) {
        source.skip(byteCount)
    }
    override fun flush() {
    }

    override fun close() {
    }

    override fun timeout(): Timeout {
        return Timeout.NONE
    }
}
