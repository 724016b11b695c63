// Result.Failure is internal to the standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

@PublishedApi
@SinceKotlin("1.3")
internal fun createFailure(exception: Throwable): Any = Result.Failure(exception)

/**
 * Rethrows the stored exception when this Result holds a failure, and otherwise returns normally.
 */
@PublishedApi
@SinceKotlin("1.3")
internal fun Result<*>.throwOnFailure() {
    val value = value
    if (value is Result.Failure) throw value.exception
}
