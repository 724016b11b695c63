/*
 * Callback contract for changes to a contiguous block of positions: each method receives the
 * RangeObservable that changed, a start position and an item count, and only moves also carry a
 * range type.
 */
package com.dianping.shield.node.cellnode

interface CellRangeObserver {

    fun onRangeInserted(observable: RangeObservable, positionStart: Int, itemCount: Int)

    fun onRangeMoved(observable: RangeObservable, positionStart: Int, itemCount: Int, rangeType: Int)

    fun onRangeRemoved(observable: RangeObservable, positionStart: Int, itemCount: Int)

    fun onRangeChanged(observable: RangeObservable, positionStart: Int, itemCount: Int)
}
