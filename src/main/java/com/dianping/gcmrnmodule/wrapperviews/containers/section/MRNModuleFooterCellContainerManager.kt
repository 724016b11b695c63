/*
 * Registers the React Native view manager for a section's footer-cell slot under
 * MRNModuleFooterCellContainerWrapper. React calls createViewInstance to build the native wrapper
 * and createMRNModuleShadowNode for its layout node, while checkChildren soft-asserts that every
 * child is a MRNModuleCellItemWrapperView. Every method first asks PatchProxy whether a
 * replacement exists for its id. If one does, the method returns the dispatched result and skips
 * its own body.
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

@ReactModule(name = MRNModuleFooterCellContainerManager.REACT_CLASS)
class MRNModuleFooterCellContainerManager : MRNModuleBaseViewGroupManager<MRNModuleFooterCellContainerWrapperView>() {
    override fun checkChildren(
        parent: MRNModuleFooterCellContainerWrapperView,
        child: View?,
        index: Int
    ) {
        if (PatchProxy.isSupport(arrayOf(parent, child, index), this, changeQuickRedirect, 2630463)) {
            PatchProxy.accessDispatch(arrayOf(parent, child, index), this, changeQuickRedirect, 2630463)
        } else {
            // A null child also fails here, since the is-check is false for null. The message says
            // the section's footerCell property must use MRNModule Cell tags.
            SoftAssertions.assertCondition(
                child is MRNModuleCellItemWrapperView,
                "MRNModuleSection 的 footerCell 属性需要使用 MRNModule Cell 相关的标签"
            )
        }
    }

    override fun createViewInstance(context: ThemedReactContext): MRNModuleFooterCellContainerWrapperView {
        if (PatchProxy.isSupport(arrayOf(context), this, changeQuickRedirect, 12764622)) {
            return PatchProxy.accessDispatch(arrayOf(context), this, changeQuickRedirect, 12764622) as MRNModuleFooterCellContainerWrapperView
        } else {
            // Builds a fresh wrapper on every call; no instance is shared between views.
            return MRNModuleFooterCellContainerWrapperView(context)
        }
    }

    override fun createMRNModuleShadowNode(): LayoutShadowNode {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, 12168857)) {
            return PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, 12168857) as LayoutShadowNode
        } else {
            // The footer container uses the common base wrapper shadow node for layout, with no
            // footer-specific node.
            return MRNModuleBaseWrapperShadowView()
        }
    }

    override fun getName(): String {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, 6775643)) {
            return PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, 6775643) as String
        } else {
            // Returns the same constant that the @ReactModule annotation uses, so the registered
            // module name and the view manager name cannot drift apart.
            return REACT_CLASS
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(-6443170279609072248)
        }

        /**
         * Must stay a const because it is used as an annotation argument, which requires a
         * compile-time constant.
         */
        const val REACT_CLASS = "MRNModuleFooterCellContainerWrapper"

    }
}
