package unnamed

import java.io.Closeable

// Evaluated once when the file class is loaded.
private val paladinRecord = com.meituan.android.paladin.a.c(8433669151306313657L)

/**
 * Closes this [Closeable], suppressing possible exception or error thrown by [Closeable.close] function when
 * it's being closed due to some other [cause] exception occurred.
 *
 * The suppressed exception is added to the list of suppressed (see [Throwable.addSuppressed]) exceptions of [cause].
 */
@SinceKotlin("1.1")
@PublishedApi
internal fun Closeable?.closeWithSuppressed(cause: Throwable?) = when {
	// A null receiver does nothing.
	this == null -> {
	}
	// Without a cause, a close failure propagates.
	cause == null -> close()
	else -> try {
		// A close failure is attached to cause as suppressed, so it never replaces cause.
		close()
	} catch (closeException: Throwable) {
		cause.addSuppressed(closeException)
	}
}
