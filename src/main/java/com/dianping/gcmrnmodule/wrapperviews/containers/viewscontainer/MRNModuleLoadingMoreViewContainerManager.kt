/*
 * Exposes MRNModuleLoadingMoreViewContainerWrapperView to React Native as a native view manager
 * under NAME. Each createViewInstance call builds a new wrapper view. checkChildren accepts a
 * child only when it is an MRNModuleViewItemWrapperView at runtime. A null child, or a child of
 * any other type, fails the soft assertion, whose message says the loadingMoreView prop must use
 * the MRNModuleView tag.
 */
package com.dianping.gcmrnmodule.wrapperviews.containers.viewscontainer

import android.view.View
import com.dianping.gcmrnmodule.wrapperviews.items.viewitems.MRNModuleViewItemWrapperView
import com.facebook.react.bridge.SoftAssertions
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.uimanager.ThemedReactContext

/**
 * The annotation and getName both read NAME, so the registered module name and the component name
 * cannot drift apart.
 */
@ReactModule(name = MRNModuleLoadingMoreViewContainerManager.NAME)
class MRNModuleLoadingMoreViewContainerManager : MRNModuleViewContainerManager() {
    companion object {
        init {
            com.meituan.android.paladin.a.c(3634253456085867296)
        }

        const val NAME = "MRNModuleLoadingMoreViewContainerWrapper"
    }

    override fun getName(): String {
        return NAME
    }

    override fun checkChildren(parent: MRNModuleViewContainerWrapperView, childView: View?, index: Int) {
        SoftAssertions.assertCondition(childView is MRNModuleViewItemWrapperView, "MRNModule 的 loadingMoreView 属性需要使用 MRNModuleView 标签")
    }

    override fun createViewInstance(context:ThemedReactContext) : MRNModuleViewContainerWrapperView {
        return MRNModuleLoadingMoreViewContainerWrapperView(context)
    }
}
