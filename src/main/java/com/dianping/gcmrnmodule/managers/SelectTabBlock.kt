/*
 * Selects a tab in a host view's agent from React Native. The "index" option is passed to
 * selectTab with TabSelectReason.UPDATE_PROPS, but only when the agent implements TabSelectable. A
 * missing index or host interface does nothing, and a null options throws.
 */
package com.dianping.gcmrnmodule.managers

import android.view.View
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.NativeViewHierarchyManager
import com.facebook.react.uimanager.UIBlock
import com.dianping.picassomodule.widget.tab.TabSelectReason
import unnamed.HostView
import unnamed.TabSelectable

internal class SelectTabBlock(val args: ReadableMap?, val eventsManager: MRNModuleEventsManager, val options: ReadableMap?) : UIBlock {

    override fun execute(manager: NativeViewHierarchyManager) {
        val view: View? = manager.resolveView(args!!.getInt("gdm_reactTag"))
        if (view is HostView) {
            val hostInterface = view.hostInterface
            if (hostInterface != null && options!!.hasKey("index")) {
                val index = options.getInt("index")
                val agent = hostInterface.agent
                if(agent is TabSelectable)agent.selectTab(index, TabSelectReason.UPDATE_PROPS)
            }
        }
    }
}
