/*
 * Holds a section's header-cell slot as a single-item container and converts its child wrapper
 * into CellInfo for MRNModuleBaseItemContainerWrapperView. A MRNModuleCellItemWrapperView child
 * gives its info; any other child gives null, which the manager's soft assertion is there to flag.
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
 * Lint is suppressed because only the ReactContext constructor exists. The manager always builds
 * this view in code, never from XML.
 */
@SuppressLint("ViewConstructor")
class MRNModuleHeaderCellContainerWrapperView(reactContext: ReactContext) : MRNModuleBaseItemContainerWrapperView<CellInfo>(reactContext) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(4572872707420972180)
        }
    }

    init {
        // The base constructor has already completed by this point, so this dispatch runs in
        // addition to the normal setup.
        if (PatchProxy.isSupport(arrayOf(reactContext), this, changeQuickRedirect, 2957535)) {
            PatchProxy.accessDispatch(arrayOf(reactContext), this, changeQuickRedirect, 2957535)
        }
    }

    override fun getChildCellInfo(childWrapperView: MRNModuleBaseWrapperView<*>): CellInfo? {
        if (PatchProxy.isSupport(arrayOf(childWrapperView), this, changeQuickRedirect, 134807)) {
            return PatchProxy.accessDispatch(arrayOf(childWrapperView), this, changeQuickRedirect, 134807) as CellInfo?
        }
        // Any other wrapper type produces null rather than an exception.
        return if (childWrapperView is MRNModuleCellItemWrapperView) {
            childWrapperView.info
        } else {
            null
        }
    }
}
