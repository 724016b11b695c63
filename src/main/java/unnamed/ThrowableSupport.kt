package unnamed

/**
 * Adds a suppressed exception to a throwable (the platform's own list of suppressed exceptions);
 * a throwable never suppresses itself.
 */
internal object ThrowableSupport {
    @JvmStatic
    fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (cause !== exception) {
            (cause as java.lang.Throwable).addSuppressed(exception)
        }
    }
}
