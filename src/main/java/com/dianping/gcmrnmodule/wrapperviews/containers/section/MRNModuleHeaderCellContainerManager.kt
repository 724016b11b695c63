/*
 * Registers the React Native view manager for a section's header-cell slot under
 * MRNModuleHeaderCellContainerWrapper. React builds the native wrapper through createViewInstance
 * and its layout node through createMRNModuleShadowNode. checkChildren requires each child to be a
 * MRNModuleCellItemWrapperView, which is the only type the header wrapper turns into CellInfo.
 * Each method is guarded by PatchProxy; when a patch is reported for its id, the dispatched result
 * is returned in place of the normal body.
 */
package com.dianping.gcmrnmodule.wrapperviews.containers.section

import android.view.View
import com.dianping.gcmrnmodule.wrapperviews.base.MRNModuleBaseViewGroupManager
import com.dianping.gcmrnmodule.wrapperviews.items.cellitems.MRNModuleCellItemWrapperView
import com.dianping.gcmrnmodule.wrapperviews.shadow.MRNModuleBaseWrapperShadowView
import com.facebook.react.bridge.SoftAssertions
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.uimanager.LayoutShadowNode
import com.facebook.react.uimanager.ThemedReactContext
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@ReactModule(name = MRNModuleHeaderCellContainerManager.REACT_CLASS)
class MRNModuleHeaderCellContainerManager : MRNModuleBaseViewGroupManager<MRNModuleHeaderCellContainerWrapperView>() {
    override fun checkChildren(
        parent: MRNModuleHeaderCellContainerWrapperView,
        child: View?,
        index: Int
    ) {
        if (PatchProxy.isSupport(arrayOf(parent, child, index), this, changeQuickRedirect, 15471656)) {
            PatchProxy.accessDispatch(arrayOf(parent, child, index), this, changeQuickRedirect, 15471656)
        } else {
            // The is-check is false for a null child as well, so a null child trips this assertion
            // too. The message says the section's headerCell property needs MRNModule Cell tags.
            SoftAssertions.assertCondition(
                child is MRNModuleCellItemWrapperView,
                "MRNModuleSection 的 headerCell 属性需要使用 MRNModule Cell 相关的标签"
            )
        }
    }

    override fun createViewInstance(context: ThemedReactContext): MRNModuleHeaderCellContainerWrapperView {
        if (PatchProxy.isSupport(arrayOf(context), this, changeQuickRedirect, 13577892)) {
            return PatchProxy.accessDispatch(arrayOf(context), this, changeQuickRedirect, 13577892) as MRNModuleHeaderCellContainerWrapperView
        } else {
            // A new wrapper is created for each call.
            return MRNModuleHeaderCellContainerWrapperView(context)
        }
    }

    override fun createMRNModuleShadowNode(): LayoutShadowNode {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, 2560219)) {
            return PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, 2560219) as LayoutShadowNode
        } else {
            // Uses the same base wrapper shadow node as the other section containers.
            return MRNModuleBaseWrapperShadowView()
        }
    }


    override fun getName(): String {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, 16643075)) {
            return PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, 16643075) as String
        } else {
            // Keep this in step with the @ReactModule name; both read REACT_CLASS, so changing the
            // constant renames the component in both places.
            return REACT_CLASS
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(-7076469106571284208)
        }

        const val REACT_CLASS = "MRNModuleHeaderCellContainerWrapper"
    }
}
