/*
 * Registers a React Native view manager that creates section-header container views and checks
 * each child it is given. The @ReactModule annotation and getName both read REACT_CLASS, so the
 * registered name and the reported name cannot drift apart. Every override first asks PatchProxy
 * whether a patch exists for its numeric id. If one does, the patched result is returned in place
 * of the method's own body.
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

@ReactModule(name = MRNModuleSectionHeaderViewContainerManager.REACT_CLASS)
class MRNModuleSectionHeaderViewContainerManager: MRNModuleViewContainerManager() {


    companion object{
        /**
         * Changing this string renames the component in both the annotation and getName.
         */
        const val REACT_CLASS = "MRNModuleSectionHeaderViewContainerWrapper"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(-4965803605759696949L)
        }
    }


    override fun getName(): String {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, 6476472)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, 6476472) as String
        }
        return REACT_CLASS
    }

    /**
     * A new wrapper is built for each call, with the themed context passed on as its ReactContext.
     */
    override fun createViewInstance(context: ThemedReactContext): MRNModuleSectionHeaderViewContainerWrapperView {
        if (PatchProxy.isSupport(arrayOf(context), this, changeQuickRedirect, 12327423)) {
            return (PatchProxy.accessDispatch(arrayOf(context), this, changeQuickRedirect, 12327423) as MRNModuleSectionHeaderViewContainerWrapperView)
        }
        return MRNModuleSectionHeaderViewContainerWrapperView(context)
    }

    override fun checkChildren(
      parent: MRNModuleViewContainerWrapperView,
      child: View?,
      index: Int
    ) {
        if (PatchProxy.isSupport(arrayOf(parent, child, index), this, changeQuickRedirect, 3072806)) {
            PatchProxy.accessDispatch(arrayOf(parent, child, index), this, changeQuickRedirect, 3072806)
            // The return makes the patched code replace the assertion rather than run before it.
            return
        }
        // The check passes only for an MRNModuleHeaderFooterViewItemWrapperView child; null and
        // every other view type fail it. The message says the sectionHeaderView property of
        // MRNModuleSection must use the MRNModuleHeaderFooterView tag, and index plays no part in
        // the check.
        SoftAssertions.assertCondition(child is MRNModuleHeaderFooterViewItemWrapperView,"MRNModuleSection 的 sectionHeaderView 属性需要使用 MRNModuleHeaderFooterView 标签")
    }



}
