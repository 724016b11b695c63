/*
 * Closeable contract whose read takes an f and a Long byte count and returns a Long, plus a
 * Timeout accessor; read and close declare IOException.
 */
package okio

import java.io.Closeable
import java.io.IOException

interface x : Closeable {

    @Throws(IOException::class)
    fun read(sink: f, byteCount: Long): Long

    fun timeout(): Timeout

    @Throws(IOException::class)
    override fun close()
}
