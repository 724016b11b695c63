/*
 * Scrolls a host view to a top position chosen by the "type" option. "moduleTop" scrolls only the
 * agent's current child feature. "pageTop" first resets that child feature without animation, then
 * scrolls the agent's own list feature with the requested animation. Any other type, a missing
 * "type" or a null host interface does nothing.
 */
package com.dianping.gcmrnmodule.managers

import android.view.View
import com.dianping.shield.entity.AgentScrollerParams
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.NativeViewHierarchyManager
import com.facebook.react.uimanager.UIBlock
import unnamed.ChildFeatureProvider
import unnamed.HostView

internal class ScrollToTopBlock(val args: ReadableMap?, val eventsManager: MRNModuleEventsManager, val options: ReadableMap?) : UIBlock {

    override fun execute(manager: NativeViewHierarchyManager) {
        val view: View? = manager.resolveView(args!!.getInt("gdm_reactTag"))
        if (view is HostView) {
            val hostInterface = view.hostInterface
            // options must be non-null here. "animated" is read with getBoolean and has no default
            // in this code, so it has to be present whenever "type" is.
            if (hostInterface != null && options!!.hasKey("type")) {
                val type = options.getString("type")
                val animated = options.getBoolean("animated")
                val agent = hostInterface.agent
                if (type == "moduleTop") {
                    if (agent is ChildFeatureProvider) {
                        val childFeature = agent.getCurrentChildFeature()
                        if (childFeature != null) {
                            val params = AgentScrollerParams.toPage()
                                    .setNeedAutoOffset(true).setOffset(0).setSmooth(animated)
                            childFeature.scrollToNode(params)
                        }
                    }

                } else if (type == "pageTop") {
                    if (agent is ChildFeatureProvider) {
                        val childFeature = agent.getCurrentChildFeature()
                        if (childFeature != null) {
                            // The inner reset is never animated, while the outer scroll follows
                            // "animated". Both requests use auto offset with offset 0.
                            val indexParams = AgentScrollerParams.toPage()
                                    .setNeedAutoOffset(true).setOffset(0).setSmooth(false)
                            childFeature.scrollToNode(indexParams)
                        }
                    }
                    if (agent != null) {
                        val scrollFeature = agent.feature
                        if (scrollFeature != null) {
                            val pageParam = AgentScrollerParams.toPage()
                                    .setNeedAutoOffset(true).setOffset(0).setSmooth(animated)
                            scrollFeature.scrollToNode(pageParam)
                        }
                    }
                }
            }
        }
    }
}
