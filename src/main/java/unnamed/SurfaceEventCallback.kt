/*
 * Receives range updates from a RangeObservable: changes, insertions and removals each come with a
 * start position and item count, and moves come with source and target positions.
 */
package unnamed

interface SurfaceEventCallback {
    fun onRangeChanged(
        observable: RangeObservable,
        positionStart: Int,
        itemCount: Int
    )
    fun onRangeMoved(
        observable: RangeObservable,
        fromPosition: Int,
        toPosition: Int,
        itemCount: Int
    )
    fun onRangeInserted(
        observable: RangeObservable,
        positionStart: Int,
        itemCount: Int
    )
    fun onRangeRemoved(
        observable: RangeObservable,
        positionStart: Int,
        itemCount: Int
    )
}
