/*
 * Wraps a section's footer-cell slot as a single-item container and maps its child wrapper to the
 * CellInfo that MRNModuleBaseItemContainerWrapperView works with. Only a
 * MRNModuleCellItemWrapperView child provides info; any other type maps to null, which fits the
 * soft assertion in MRNModuleFooterCellContainerManager.
 */
package com.dianping.gcmrnmodule.wrapperviews.containers.section

import android.annotation.SuppressLint
import com.dianping.gcmrnmodule.wrapperviews.MRNModuleBaseWrapperView
import com.dianping.gcmrnmodule.wrapperviews.containers.base.MRNModuleBaseItemContainerWrapperView
import com.dianping.gcmrnmodule.wrapperviews.items.cellitems.MRNModuleCellItemWrapperView
import com.dianping.shield.dynamic.model.cell.CellInfo
import com.facebook.react.bridge.ReactContext
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * The view has only a ReactContext constructor and not the standard Android View constructors. It
 * is created in code by the manager's createViewInstance.
 */
@SuppressLint("ViewConstructor")
class MRNModuleFooterCellContainerWrapperView(reactContext: ReactContext) : MRNModuleBaseItemContainerWrapperView<CellInfo>(reactContext) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(-4501001414807864550)
        }
    }

    init {
        if (PatchProxy.isSupport(arrayOf(reactContext), this, changeQuickRedirect, 6580794)) {
            // Called once the base constructor has run, so a dispatched patch can only add work
            // and never skips base setup.
            PatchProxy.accessDispatch(arrayOf(reactContext), this, changeQuickRedirect, 6580794)
        }
    }

    override fun getChildCellInfo(childWrapperView: MRNModuleBaseWrapperView<*>): CellInfo? {
        if (PatchProxy.isSupport(arrayOf(childWrapperView), this, changeQuickRedirect, 7987640)) {
            return PatchProxy.accessDispatch(arrayOf(childWrapperView), this, changeQuickRedirect, 7987640) as CellInfo?
        }
        // A non-cell child gives null here rather than failing.
        return if (childWrapperView is MRNModuleCellItemWrapperView) {
            childWrapperView.info
        } else {
            null
        }
    }
}
