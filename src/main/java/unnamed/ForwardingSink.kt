/*
 * Wraps another StreamSink and hands every write, flush, timeout and close call straight to it, so
 * subclasses override only the calls they want to change.
 */
package unnamed

import java.io.IOException
import kotlin.DeprecationLevel
import kotlin.ReplaceWith
import okio.Buffer
import okio.Timeout

abstract class ForwardingSink(@get:JvmName("delegate") val delegate: StreamSink) : StreamSink {

	@Deprecated("moved to val", ReplaceWith("delegate"), level = DeprecationLevel.ERROR)
	@JvmName("-deprecated_delegate")
	fun _deprecated_delegate(): StreamSink = delegate

	@Throws(IOException::class)
	override fun write(source: Buffer, byteCount: Long) {
		delegate.write(source, byteCount)
	}

	@Throws(IOException::class)
	override fun flush() {
		delegate.flush()
	}

	override fun timeout(): Timeout {
		return delegate.timeout()
	}

	@Throws(IOException::class)
	override fun close() {
		delegate.close()
	}

	override fun toString(): String {
		// Shows the runtime subclass name around the delegate's own string, e.g. Logging(S) for a
		// subclass Logging wrapping a sink that prints S.
		return javaClass.simpleName + "(" + delegate + ")"
	}
}
