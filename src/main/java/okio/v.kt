/*
 * Contract combining Closeable and Flushable: write takes an f and a Long byte count, timeout
 * returns a Timeout, and flush and close are redeclared so that they declare IOException.
 */
package okio

import java.io.Closeable
import java.io.Flushable
import java.io.IOException

interface v : Closeable, Flushable {

    @Throws(IOException::class)
    fun write(source: f, byteCount: Long)

    fun timeout(): Timeout

    @Throws(IOException::class)
    override fun flush()

    @Throws(IOException::class)
    override fun close()
}
