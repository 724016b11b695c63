package unnamed

import java.io.Closeable
import java.io.IOException

import okio.Buffer

/** A readable source of bytes. */
interface BufferSource : Closeable {
    /** Reads bytes from this source into `sink`. */
    @Throws(IOException::class)
    fun read(sink: Buffer, byteCount: Long): Long

    /** Returns the timeout for this source.  */
    fun timeout(): okio.Timeout

    @Throws(IOException::class)
    override fun close()
}
