/*
 * Picks out, from a map of all child view holders, the entries that belong to one container row.
 * These are the header and footer when the row is a ScrollPageConfig, plus each of the row's
 * items. getItemView builds the view for a single item using the container view and the section
 * and row indexes from BaseChildFilter. Both methods first offer the call to the patch dispatcher.
 */
package unnamed

import android.view.View
import com.dianping.shield.node.adapter.d_2
import com.meituan.android.paladin.Paladin
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.HashMap

class ChildViewHolderFilter : BaseChildFilter() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            Paladin.record(-4944376197481840704L)
        }
    }

    // Collects the view holders of the row's header, footer and items
    override fun filterChildViewHolders(childViewHolderHashMap: HashMap<ViewItem, d_2>, commonContainerRow: ViewItemList?): HashMap<ViewItem, d_2> {
        // Stays null unless the row is a ScrollPageConfig, so other rows contribute no header or
        // footer.
        var sPConfig: ScrollPageConfig? = null
        val args = arrayOf<Any?>(childViewHolderHashMap, commonContainerRow)
        val redirect = changeQuickRedirect
        if (PatchProxy.isSupport(args, this, redirect, 11005313)) {
            @Suppress("UNCHECKED_CAST")
            return PatchProxy.accessDispatch(args, this, redirect, 11005313) as HashMap<ViewItem, d_2>
        }
        // A new map is built and returned; the input map is only read.
        val result = HashMap<ViewItem, d_2>()
        if (commonContainerRow is ScrollPageConfig) {
            sPConfig = commonContainerRow
        }
        val headerView = sPConfig?.headerView
        val footerView = sPConfig?.footerView
        // A header, footer or item with no holder in the input map is left out rather than mapped
        // to null.
        if (headerView != null) {
            val headerHolder = childViewHolderHashMap[headerView]
            if (headerHolder != null) {
                result[headerView] = headerHolder
            }
        }
        if (footerView != null) {
            val footerHolder = childViewHolderHashMap[footerView]
            if (footerHolder != null) {
                result[footerView] = footerHolder
            }
        }
        // Items are added after header and footer. For example, header H and items A and B, with
        // holders only for H and B, gives {H, B}. A null row or null item list adds nothing.
        if (commonContainerRow != null) {
            val itemList = commonContainerRow.items
            if (itemList != null) {
                for (viewItem in itemList) {
                    val itemHolder = childViewHolderHashMap[viewItem]
                    if (itemHolder != null) {
                        result[viewItem] = itemHolder
                    }
                }
            }
        }
        return result
    }

    fun getItemView(viewItem: ViewItem?): View? {
        val args = arrayOf<Any?>(viewItem)
        val redirect = changeQuickRedirect
        // A null item yields null without touching the container.
        return if (PatchProxy.isSupport(args, this, redirect, 8276450)) {
            PatchProxy.accessDispatch(args, this, redirect, 8276450) as View?
        } else if (viewItem != null) {
            val view = getContainerView()
            // The view type is resolved from the item against the host context; the item's data
            // and painting callback are passed through unchanged.
            createItemView(
                view, viewItem, getSectionIndex(), getRowIndex(), viewItem.resolveViewType(getHostContext()),
                viewItem.data, viewItem.paintingCallback
            )
        } else {
            null
        }
    }
}
