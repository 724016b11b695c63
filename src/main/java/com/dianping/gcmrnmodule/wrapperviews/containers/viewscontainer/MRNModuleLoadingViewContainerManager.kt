/*
 * Exposes MRNModuleLoadingViewContainerWrapperView to React Native as a native view manager named
 * NAME, building one new instance for each createViewInstance call. checkChildren checks only the
 * runtime type of the child: anything other than an MRNModuleViewItemWrapperView, including null,
 * fails the soft assertion. The assertion message says that the loadingView prop of the three
 * listed components must use the MRNModuleView tag.
 */
package com.dianping.gcmrnmodule.wrapperviews.containers.viewscontainer

import android.view.View
import com.dianping.gcmrnmodule.wrapperviews.items.viewitems.MRNModuleViewItemWrapperView
import com.facebook.react.bridge.SoftAssertions
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.uimanager.ThemedReactContext

/**
 * Tying the annotation to NAME keeps it equal to the value that getName returns.
 */
@ReactModule(name = MRNModuleLoadingViewContainerManager.NAME)
class MRNModuleLoadingViewContainerManager : MRNModuleViewContainerManager() {
    companion object {
        init {
            com.meituan.android.paladin.a.c(-5331006604132050748)
        }

        const val NAME = "MRNModuleLoadingViewContainerWrapper"
    }

    override fun getName(): String {
        return NAME
    }

    override fun checkChildren(parent: MRNModuleViewContainerWrapperView, childView: View?, index: Int) {
        SoftAssertions.assertCondition(childView is MRNModuleViewItemWrapperView, "MRNModule/MRNModulesVC/MRNModulesVCPage 的 loadingView 属性需要使用 MRNModuleView 标签")
    }

    override fun createViewInstance(context:ThemedReactContext) : MRNModuleViewContainerWrapperView {
        return MRNModuleLoadingViewContainerWrapperView(context)
    }
}
