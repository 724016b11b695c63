/*
 * Registers the view manager for a section's footer view under
 * MRNModuleSectionFooterViewContainerWrapper. It reuses MRNModuleViewContainerManager and changes
 * only the child check, the created view type and the name. checkChildren soft-asserts that each
 * child is a MRNModuleHeaderFooterViewItemWrapperView. Shadow node creation is not overridden, so
 * the parent manager's choice applies. As elsewhere, each method defers to PatchProxy when a patch
 * is reported for its id.
 */
package com.dianping.gcmrnmodule.wrapperviews.containers.section

import android.view.View
import com.dianping.gcmrnmodule.wrapperviews.containers.viewscontainer.MRNModuleViewContainerManager
import com.dianping.gcmrnmodule.wrapperviews.containers.viewscontainer.MRNModuleViewContainerWrapperView
import com.dianping.gcmrnmodule.wrapperviews.items.viewitems.headerfooter.MRNModuleHeaderFooterViewItemWrapperView
import com.facebook.react.bridge.SoftAssertions
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.uimanager.ThemedReactContext
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@ReactModule(name = MRNModuleSectionFooterViewContainerManager.REACT_CLASS)
class MRNModuleSectionFooterViewContainerManager: MRNModuleViewContainerManager() {
    override fun checkChildren(
        parent: MRNModuleViewContainerWrapperView,
        child: View?,
        index: Int
    ) {
        if (PatchProxy.isSupport(arrayOf(parent, child, index), this, changeQuickRedirect, 250276)) {
            PatchProxy.accessDispatch(arrayOf(parent, child, index), this, changeQuickRedirect, 250276)
        } else {
            // A null child fails as well. The message says the section's sectionFooterView
            // property must use the MRNModuleHeaderFooterView tag.
            SoftAssertions.assertCondition(
                child is MRNModuleHeaderFooterViewItemWrapperView,
                "MRNModuleSection 的 sectionFooterView 属性需要使用 MRNModuleHeaderFooterView 标签"
            )
        }
    }

    /**
     * The covariant return type requires MRNModuleSectionFooterViewContainerWrapperView to be a
     * subtype of MRNModuleViewContainerWrapperView, which is the parent type checkChildren
     * receives.
     */
    override fun createViewInstance(context: ThemedReactContext): MRNModuleSectionFooterViewContainerWrapperView {
        if (PatchProxy.isSupport(arrayOf(context), this, changeQuickRedirect, 13158721)) {
            return PatchProxy.accessDispatch(arrayOf(context), this, changeQuickRedirect, 13158721) as MRNModuleSectionFooterViewContainerWrapperView
        } else {
            return MRNModuleSectionFooterViewContainerWrapperView(context)
        }
    }

    override fun getName(): String {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, 9565034)) {
            return PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, 9565034) as String
        } else {
            // Both this method and @ReactModule read REACT_CLASS, so they always report the same
            // name.
            return REACT_CLASS
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(-4316001909606675821)
        }

        const val REACT_CLASS = "MRNModuleSectionFooterViewContainerWrapper"
    }
}
