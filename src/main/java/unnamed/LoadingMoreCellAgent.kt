/*
 * Adds a loading-more or loading-failed child node under a cell, based on the cell's loading
 * status. The caller's item is used when it already has a view. Otherwise a default
 * LoadingMoreView item is built. The new node is attached as a child of shieldViewCell and is also
 * added to addList, so the caller can see which nodes were created.
 */
package unnamed

import com.dianping.agentsdk.framework.CellStatus
import com.dianping.shield.utils.RangeRemoveableArrayList
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.ArrayList

class LoadingMoreCellAgent : CellAgentBase() {

    /**
     * The tag starts as the viewType string and is replaced by data only when a click callback is
     * given. As a result, a click handler receives the caller's data and not the type name.
     */
    private fun createLoadingMoreItem(viewType: String?, data: Any?, clickCallback: OnViewClickListener?, loadingMoreViewPaintingListener: CellLoadingMoreListener?, hideBackGroud: Boolean?): ViewItem {
        if (PatchProxy.isSupport(arrayOf(viewType, data, clickCallback, loadingMoreViewPaintingListener, hideBackGroud), this, changeQuickRedirect, 2459259)) {
            return PatchProxy.accessDispatch(arrayOf(viewType, data, clickCallback, loadingMoreViewPaintingListener, hideBackGroud), this, changeQuickRedirect, 2459259) as ViewItem
        }

        val loadingMoreItem = ViewItem()
        loadingMoreItem.viewType = viewType
        loadingMoreItem.tag = viewType
        loadingMoreItem.view = LoadingMoreView(context, loadingMoreViewPaintingListener, hideBackGroud)
        if (clickCallback != null) {
            loadingMoreItem.tag = data
            loadingMoreItem.clickCallback = clickCallback
        }
        return loadingMoreItem
    }

    override fun appendLoadingMoreCell(cellItem: LegacyBridge, shieldViewCell: RecyclerItem, addList: ArrayList<com.dianping.shield.node.cellnode.b>): Boolean {
        if (PatchProxy.isSupport(arrayOf(cellItem, shieldViewCell, addList), this, changeQuickRedirect, 9688383)) {
            return PatchProxy.accessDispatch(arrayOf(cellItem, shieldViewCell, addList), this, changeQuickRedirect, 9688383) as Boolean
        }
        // Only LOADING and FAILED create a node. Every other status returns false at once, and
        // nothing is added.
        when (cellItem.loadingMoreStatus) {
            CellStatus.LoadingMoreStatus.LOADING, CellStatus.LoadingMoreStatus.FAILED -> {
                // The children list is created on first use, so the add below always has a list to
                // add to.
                if (shieldViewCell.children == null) {
                    shieldViewCell.children = RangeRemoveableArrayList()
                }

                val loadingModeItem = LinkableUserItem()
                var label: String? = null
                var target: ViewItem? = null
                when (cellItem.loadingMoreStatus) {
                    CellStatus.LoadingMoreStatus.LOADING -> {
                        target = cellItem.loadingMoreItem
                        // The caller's item is reused only if it carries a view. The label is the
                        // cell type, with a prefix when the item has a viewType. For example,
                        // cellType "list" becomes "(loadingmore)*list".
                        if (target != null && target.view != null) {
                            label = shieldViewCell.cellType
                            if (target.viewType != null) {
                                label = "(loadingmore)*$label"
                            }
                            target = cellItem.loadingMoreItem
                        } else {
                            // The fallback keeps the tag and click callback from the caller's
                            // item, which may be null, and leaves the label null.
                            target = createLoadingMoreItem("(loadingmore)", target?.tag, target?.clickCallback, cellItem.loadingMoreListener, cellItem.hideBackgroundLoading)
                        }
                    }
                    CellStatus.LoadingMoreStatus.FAILED -> {
                        target = cellItem.loadingMoreFailedItem
                        if (target != null && target.view != null) {
                            label = shieldViewCell.cellType
                            if (target.viewType != null) {
                                label = "(loadingmorefailed)*$label"
                            }
                            target = cellItem.loadingMoreFailedItem
                        } else {
                            target = createLoadingMoreItem("(loadingmorefailed)", target?.tag, target?.clickCallback, cellItem.loadingMoreListener, cellItem.hideBackgroundFailed)
                        }
                    }
                    else -> {
                    }
                }

                loadingModeItem.label = label
                loadingModeItem.target = target

                // The node is linked to its parent cell through b_3 and set up from the user item
                // before it is added to both lists.
                val cellDivider = AgentRegistry.instance.createCell(loadingModeItem)
                cellDivider.b_3 = shieldViewCell
                setupItem(loadingModeItem, cellDivider)
                shieldViewCell.children?.add(cellDivider)
                addList.add(cellDivider)
            }
            else -> return false
        }
        // The method returns false both after adding a node and on the early return.
        return false
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(6475070556915435335L)
        }
    }
}
