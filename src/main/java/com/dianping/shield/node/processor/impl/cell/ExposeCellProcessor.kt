/*
 * Adds exposure reporting to a recycler item. processCell copies the cell's expose callback onto
 * the item and registers a listener that turns appearance events into expose and unexpose calls.
 * The listener reads the callback from the item when each event arrives. Each call builds a new
 * ExposeData holding the section index, or -1 when the item has no section, and the cell type.
 */
package com.dianping.shield.node.processor.impl.cell

import com.dianping.shield.entity.ExposeScope
import com.dianping.shield.node.cellnode.AppearanceEvent
import com.dianping.shield.node.cellnode.b
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.ArrayList
import unnamed.AppearanceListener
import unnamed.CellProcessor
import unnamed.DataHolder
import unnamed.ExposeData
import unnamed.LegacyBridge
import unnamed.RecyclerItem

class ExposeCellProcessor : CellProcessor() {
    override fun processCell(cellItem: LegacyBridge, shieldViewCell: RecyclerItem, addList: ArrayList<b>): Boolean {
        // Hotfix hook: run the patched implementation when one is installed
        val params = arrayOf<Any?>(cellItem, shieldViewCell, addList)
        val redirect = changeQuickRedirect
        if (PatchProxy.isSupport(params, this, redirect, 3645246)) {
            return PatchProxy.accessDispatch(params, this, redirect, 3645246) as Boolean
        }
        // A null callback is copied as well; the listener's safe calls then report nothing.
        shieldViewCell.exposeCallback = cellItem.exposeCallback
        if (shieldViewCell.appearanceListeners == null) {
            shieldViewCell.appearanceListeners = arrayListOf()
        }
        // Nothing prevents duplicates, so processing the same item twice adds two listeners and
        // each appearance is reported twice.
        shieldViewCell.appearanceListeners?.add(ExposeListener())
        // The unpatched path always returns false and never touches addList.
        return false
    }

    class ExposeListener : AppearanceListener<RecyclerItem> {
        override fun onAppear(appearEvent: AppearanceEvent, dispatchData: DataHolder<RecyclerItem>) {
            val exposeData = ExposeData().apply {
                // An item with no section gets sectionIndex -1.
                sectionIndex = dispatchData.data.section?.sectionIndex ?: -1
                cellType = dispatchData.data.cellType
            }
            // Only PX_APPEAR and COMPLETE_APPEAR are reported, as the PX and COMPLETE scopes;
            // other events are ignored.
            when (appearEvent) {
                AppearanceEvent.PX_APPEAR -> {
                    dispatchData.data.exposeCallback?.onExpose(ExposeScope.PX, dispatchData.position, null, exposeData, dispatchData.direction)
                }
                AppearanceEvent.COMPLETE_APPEAR -> {
                    dispatchData.data.exposeCallback?.onExpose(ExposeScope.COMPLETE, dispatchData.position, null, exposeData, dispatchData.direction)
                }
                else -> {}
            }
        }

        override fun onDisappear(appearEvent: AppearanceEvent, dispatchData: DataHolder<RecyclerItem>) {
            val exposeData = ExposeData().apply {
                sectionIndex = dispatchData.data.section?.sectionIndex ?: -1
                cellType = dispatchData.data.cellType
            }
            // This mirrors onAppear, with PX_DISAPPEAR and COMPLETE_DISAPPEAR mapping to
            // onUnexpose.
            when (appearEvent) {
                AppearanceEvent.PX_DISAPPEAR -> {
                    dispatchData.data.exposeCallback?.onUnexpose(ExposeScope.PX, dispatchData.position, null, exposeData, dispatchData.direction)
                }
                AppearanceEvent.COMPLETE_DISAPPEAR -> {
                    dispatchData.data.exposeCallback?.onUnexpose(ExposeScope.COMPLETE, dispatchData.position, null, exposeData, dispatchData.direction)
                }
                else -> {}
            }
        }

        /**
         * The listener keeps no per-item state, so there is nothing to clear.
         */
        override fun reset(ci: RecyclerItem?) {
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(6077454176467953469)
        }
    }
}
