/*
 * Supplies React Native with drag-refresh view containers and checks their children.
 * createViewInstance builds the matching container subclass, checkChildren soft-asserts each
 * child's type, and getName returns the registered name.
 */
package com.dianping.gcmrnmodule.wrapperviews.containers.viewscontainer

import android.view.View
import com.dianping.gcmrnmodule.wrapperviews.items.viewitems.dragrefresh.MRNModuleDragRefreshViewItemWrapperView
import com.facebook.react.bridge.SoftAssertions
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.uimanager.ThemedReactContext

@ReactModule(name = "MRNModuleDragRefreshViewContainerWrapper")
class MRNModuleDragRefreshViewContainerManager : MRNModuleViewContainerManager() {

    companion object {
        /**
         * Must stay equal to the string in the ReactModule annotation above, since both identify
         * this manager.
         */
        const val NAME = "MRNModuleDragRefreshViewContainerWrapper"
    }

    override fun checkChildren(viewContainer: MRNModuleViewContainerWrapperView, child: View?, index: Int) {
        // A null child also fails the is check, so it is reported with the same message.
        SoftAssertions.assertCondition(child is MRNModuleDragRefreshViewItemWrapperView, "MRNModulesVC/MRNModulesVCPage 的 dragRefreshView 属性需要使用 MRNModuleDragRefreshView 标签")
    }

    override fun createViewInstance(context: ThemedReactContext): MRNModuleViewContainerWrapperView {
        return MRNModuleDragRefreshViewContainerWrapperView(context)
    }

    override fun getName(): String {
        return NAME
    }
}
