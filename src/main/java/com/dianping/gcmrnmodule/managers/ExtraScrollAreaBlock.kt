/*
 * Applies an extra scroll area to a host view's page container. The whole argument map is parsed
 * by ScrollAreaParser and handed to the container, but only when that container is a
 * CommonPageContainer. A view that is not a HostView, a null host interface or another container
 * type is ignored without any error.
 */
package com.dianping.gcmrnmodule.managers

import android.view.View
import com.dianping.shield.component.widgets.container.CommonPageContainer
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.NativeViewHierarchyManager
import com.facebook.react.uimanager.UIBlock
import unnamed.HostView
import unnamed.ScrollAreaParser

internal class ExtraScrollAreaBlock(val args: ReadableMap?) : UIBlock {

    override fun execute(manager: NativeViewHierarchyManager) {
        val view: View? = manager.resolveView(args!!.getInt("gdm_reactTag"))
        if (view is HostView) {
            val hostInterface = view.hostInterface
            if (hostInterface != null) {
                val extraScrollArea = ScrollAreaParser.parse(args, null)
                val pageScrollController = hostInterface.pageContainer
                if (pageScrollController is CommonPageContainer) {
                    pageScrollController.setExtraScrollArea(extraScrollArea)
                }
            }
        }
    }
}
