/*
 * Extension that records a suppressed exception by delegating to ThrowableSupport.
 */
package unnamed

fun Throwable.addSuppressed(exception: Throwable) {
    ThrowableSupport.addSuppressed(this, exception)
}
