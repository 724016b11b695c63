/*
 * Supplies React Native with loading-failure view containers: createViewInstance builds the
 * matching wrapper subclass, checkChildren soft-asserts that each child is a view item, and
 * getName returns the name the annotation also uses.
 */
package com.dianping.gcmrnmodule.wrapperviews.containers.viewscontainer

import android.view.View
import com.dianping.gcmrnmodule.wrapperviews.items.viewitems.MRNModuleViewItemWrapperView
import com.facebook.react.bridge.SoftAssertions
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.uimanager.ThemedReactContext

@ReactModule(name = MRNModuleLoadingFailViewContainerManager.NAME)
class MRNModuleLoadingFailViewContainerManager : MRNModuleViewContainerManager() {

    companion object {
        const val NAME = "MRNModuleLoadingFailViewContainerWrapper"
    }

    override fun checkChildren(viewContainer: MRNModuleViewContainerWrapperView, child: View?, index: Int) {
        // A null child fails the is check and is reported; the message points to the MRNModuleView
        // tag for the loadingFailView prop.
        SoftAssertions.assertCondition(child is MRNModuleViewItemWrapperView, "MRNModule/MRNModulesVC/MRNModulesVCPage 的 loadingFailView 属性需要使用 MRNModuleView 标签")
    }

    override fun createViewInstance(context: ThemedReactContext): MRNModuleViewContainerWrapperView {
        return MRNModuleLoadingFailViewContainerWrapperView(context)
    }

    override fun getName(): String {
        return NAME
    }
}
