/*
 * Exposes a current and a previous range value, and lets CellRangeObserver instances register and
 * unregister.
 */
package com.dianping.shield.node.cellnode

interface RangeObservable {
    val range: Int
    val oldRange: Int

    fun registerObserver(rangeObserver: CellRangeObserver)

    fun unregisterObserver(rangeObserver: CellRangeObserver)
}
