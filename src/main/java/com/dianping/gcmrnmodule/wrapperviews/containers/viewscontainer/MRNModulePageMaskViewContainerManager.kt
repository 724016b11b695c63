/*
 * Exposes MRNModulePageMaskViewContainerWrapperView to React Native as a native view manager named
 * NAME, creating one new wrapper view for each createViewInstance call. checkChildren tests only
 * the child's runtime type: an MRNModuleExtraViewItemWrapperView passes, while null or any other
 * view fails the soft assertion. The message says the pageMaskView prop must use the
 * MRNModuleExtraView tag.
 */
package com.dianping.gcmrnmodule.wrapperviews.containers.viewscontainer

import android.view.View
import com.dianping.gcmrnmodule.wrapperviews.items.viewitems.extra.MRNModuleExtraViewItemWrapperView
import com.facebook.react.bridge.SoftAssertions
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.uimanager.ThemedReactContext

@ReactModule(name = MRNModulePageMaskViewContainerManager.NAME)
class MRNModulePageMaskViewContainerManager : MRNModuleViewContainerManager() {
    companion object {
        init {
            com.meituan.android.paladin.a.c(1894490203768001396)
        }

        const val NAME = "MRNModulePageMaskViewContainerWrapper"
    }

    override fun getName(): String {
        return NAME
    }

    override fun checkChildren(parent: MRNModuleViewContainerWrapperView, childView: View?, index: Int) {
        SoftAssertions.assertCondition(childView is MRNModuleExtraViewItemWrapperView, "MRNModulesVC/MRNModulesVCPage 的 pageMaskView 属性需要使用 MRNModuleExtraView 标签")
    }

    /**
     * Returns the page-mask subclass, not MRNModuleMaskViewContainerWrapperView, even though the
     * declared return type is the shared base class.
     */
    override fun createViewInstance(context: ThemedReactContext): MRNModuleViewContainerWrapperView {
        return MRNModulePageMaskViewContainerWrapperView(context)
    }
}
