/*
 * Runs a block on a Closeable and closes it afterwards, attaching any close failure to the block's
 * failure as a suppressed exception.
 */
package tv.acfun.core.player.mask.util

import java.io.Closeable

internal inline fun <T : Closeable, R> T.catchUse(block: (T) -> R): R? {
    var result: R? = null
    var thrownException: Throwable? = null
    try {
        result = block(this)
    } catch (e: Throwable) {
        thrownException = e
    }
    closeFinally(thrownException)
    // A throwing block yields null instead of propagating, but a close failure after a successful
    // block still propagates.
    return result
}

fun Closeable?.closeFinally(cause: Throwable?) {
    if (this != null) {
        when (cause) {
            null -> {
                this.close()
            }
            else -> {
                try {
                    this.close()
                } catch (closeException: Throwable) {
                    cause.addSuppressed(closeException)
                }
            }
        }
    }
}
