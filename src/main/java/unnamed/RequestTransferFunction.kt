/*
 * Declares a one-argument function type that also carries the Annotated contract for its result.
 */
package unnamed

interface RequestTransferFunction<P1, R> : Annotated<R> {
    fun invoke(p1: P1): R
}
