/*
 * Wraps a React container whose children are cell wrapper views, and turns each child into the
 * CellInfo that the list-container base class collects through getChildCellInfo. Only
 * MRNModuleCellItemWrapperView children supply data; every other wrapper type yields null instead
 * of an exception.
 */
package com.dianping.gcmrnmodule.wrapperviews.containers.section

import com.dianping.gcmrnmodule.wrapperviews.MRNModuleBaseWrapperView
import com.dianping.gcmrnmodule.wrapperviews.containers.base.MRNModuleBaseListContainerWrapperView
import com.dianping.gcmrnmodule.wrapperviews.items.cellitems.MRNModuleCellItemWrapperView
import com.dianping.shield.dynamic.model.cell.CellInfo
import com.facebook.react.bridge.ReactContext
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class MRNModuleCellsContainerWrapperView(reactContext: ReactContext) : MRNModuleBaseListContainerWrapperView<CellInfo>(reactContext) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            // Runs once, when the class is first loaded and before any instance exists.
            com.meituan.android.paladin.a.c(5455447764863321578)
        }
    }

    init {
        // This dispatch runs after the base constructor has already finished, so it adds to
        // construction rather than replacing it.
        if (PatchProxy.isSupport(arrayOf(reactContext), this, changeQuickRedirect, 8036144)) {
            PatchProxy.accessDispatch(arrayOf(reactContext), this, changeQuickRedirect, 8036144)
        }
    }

    override fun getChildCellInfo(childWrapperView: MRNModuleBaseWrapperView<*>): CellInfo? {
        if (PatchProxy.isSupport(arrayOf(childWrapperView), this, changeQuickRedirect, 14016761)) {
            return PatchProxy.accessDispatch(arrayOf(childWrapperView), this, changeQuickRedirect, 14016761) as CellInfo?
        }
        // The smart cast lets info be read without an explicit cast.
        return if (childWrapperView is MRNModuleCellItemWrapperView) {
            childWrapperView.info
        } else {
            null
        }
    }
}
