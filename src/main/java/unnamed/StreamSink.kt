/*
 * Defines a closeable, flushable sink that accepts writes from an okio Buffer with a byte count
 * and reports its Timeout.
 */
package unnamed

import java.io.Closeable
import java.io.Flushable
import java.io.IOException
import okio.Buffer
import okio.Timeout

interface StreamSink : Closeable, Flushable {
	@Throws(IOException::class)
	fun write(source: Buffer, byteCount: Long)

	@Throws(IOException::class)
	override fun flush()

	fun timeout(): Timeout

	@Throws(IOException::class)
	override fun close()
}
