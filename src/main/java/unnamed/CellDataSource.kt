/*
 * Generic, position-indexed item source for cells that also takes an attach listener and receives
 * appearance-change notifications.
 */
package unnamed

import com.dianping.shield.node.cellnode.AppearanceEvent

interface CellDataSource<T> {

    fun getCount(): Int

    fun getItem(position: Int): T?

    fun setAppearanceListener(appearanceListener: AttachEvent<CellDataSource<T>>)

    fun onAppearanceChanged(oldState: AppearanceEvent?, isNewEvent: AttachEvent<CellDataSource<T>>)
}
