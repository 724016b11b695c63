/*
 * Single callback signalling that a load has completed.
 */
package unnamed

interface LoadCallback7 {
    fun onLoadCompleted()
}
