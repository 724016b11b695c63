/*
 * Lets implementers be used in for loops, yielding covariant T values.
 */
package unnamed

internal interface TypedIterable<out T> {
    operator fun iterator(): Iterator<T>
}
