/*
 * Scrolls a host view's list so that a row of a module section comes into view, working through
 * MRNModuleEventsManager. It reads row, section, scroll mode and dp insets from the arguments,
 * finds the row's global position, and classifies that position against the first and last visible
 * positions. Everything is packed into a ModuleScrollInfo. With isSmooth the info goes to
 * startScroll along with a height compensation and may register a scroll listener; otherwise
 * scrollToFunction handles it. The manager's currViewTag, listenerMap and moduleScrollCompensation
 * are shared state written here.
 */
package com.dianping.gcmrnmodule.managers

import android.view.View
import com.dianping.shield.entity.NodeInfo
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.NativeViewHierarchyManager
import com.facebook.react.uimanager.UIBlock
import unnamed.ArgumentReader
import unnamed.DisplayUtils
import unnamed.HoloAgentContract
import unnamed.HostView
import unnamed.ResultListener

internal class ScrollToPositionBlock(val args: ReadableMap?, val eventsManager: MRNModuleEventsManager, val identifier: String, val isSmooth: Boolean) : UIBlock {

    override fun execute(manager: NativeViewHierarchyManager) {
        val view: View? = manager.resolveView(args!!.getInt("gdm_reactTag"))
        // This is set before the HostView check, so it changes even when the tag does not resolve
        // to a HostView. It then keys moduleScrollCompensation and fills the info's viewTag.
        eventsManager.currViewTag = args.getInt("gdm_reactTag")
        if (view is HostView) {
            val hostInterface = view.hostInterface
            if (hostInterface != null) {
                val row = ArgumentReader.optInt(args, "row", 0)
                val section = ArgumentReader.optInt(args, "section", 0)
                val animated = ArgumentReader.optBoolean(args, "animated", false)
                val autoOffset = ArgumentReader.optBoolean(args, "autoOffset", false)
                val scrollPosition = ArgumentReader.optInt(args, "scrollPosition", 0)
                val autoExpandScrollArea = ArgumentReader.optBoolean(args, "autoExpandScrollArea", false)
                val insetObj = if (args.hasKey("inset")) {
                    args.getMap("inset")
                } else {
                    null
                }
                // insetObj is null when "inset" is absent and goes to optInt as is, with 0 as the
                // default. Both values are converted from dp to px.
                val insetTop = DisplayUtils.dp2px(hostInterface.hostContext, ArgumentReader.optInt(insetObj, "top", 0).toFloat())
                val insetBottom = DisplayUtils.dp2px(hostInterface.hostContext, ArgumentReader.optInt(insetObj, "bottom", 0).toFloat())
                val agent = hostInterface.agent
                val pageContainerHeaderHeight = hostInterface.pageContainer?.getRealContentView()?.getHeight()
                        ?: 0;
                val moduleScrollInfo = eventsManager.ModuleScrollInfo()
                var compensation = 0
                var moduleFirstPos = -1
                var firstVisiblePos = -1
                var lastVisiblePos = -1
                val compositeFeatures = hostInterface.feature
                if (compositeFeatures != null && agent != null) {
                    val nodeInfo = NodeInfo.row(agent, section, row)
                    moduleFirstPos = compositeFeatures.getNodeGlobalPosition(nodeInfo)
                    val topBottom = compositeFeatures.getViewTopBottom(moduleFirstPos)
                    // Bottom minus top of the target row's view in px, or 0 when unknown. For
                    // example, top 200 and bottom 320 give 120.
                    compensation = (topBottom?.second?: 0) - (topBottom?.first?: 0)
                    firstVisiblePos = agent.feature?.findFirstVisibleItemPosition(false) ?: -1;
                    lastVisiblePos = agent.feature?.findLastVisibleItemPosition(false) ?: -1;
                }
                var needScroll = false
                // Example with first 5 and last 12: target 3 is Top, 15 is BOTTOM and 8 is Middle.
                // If the features or agent are missing, all three values stay -1, neither check
                // passes, and the target counts as Middle.
                if (moduleFirstPos <= firstVisiblePos && moduleFirstPos < lastVisiblePos) {
                    moduleScrollInfo.modulePosition = MRNModuleEventsManager.ModulePosition.Top
                    needScroll = true
                } else if (moduleFirstPos >= lastVisiblePos && moduleFirstPos > firstVisiblePos) {
                    moduleScrollInfo.modulePosition = MRNModuleEventsManager.ModulePosition.BOTTOM
                    needScroll = true
                } else {
                    moduleScrollInfo.modulePosition = MRNModuleEventsManager.ModulePosition.Middle
                    //判断是否需要滚动
                    if (scrollPosition != MRNModuleEventsManager.ScrollStatus.AUTO.ordinal) {
                        needScroll = true
                    }
                }
                moduleScrollInfo.hostInterface = hostInterface
                moduleScrollInfo.identifier = identifier
                moduleScrollInfo.section = section
                moduleScrollInfo.row = row
                moduleScrollInfo.insetTop = insetTop
                moduleScrollInfo.insetBottom = insetBottom
                moduleScrollInfo.pageContainerHeight = pageContainerHeaderHeight
                moduleScrollInfo.autoOffset = autoOffset
                moduleScrollInfo.animated = animated
                moduleScrollInfo.scrollPosition = scrollPosition
                moduleScrollInfo.viewTag = eventsManager.currViewTag
                moduleScrollInfo.needScroll = needScroll
                if (isSmooth) {
                    // A listener is added only when the mode is not TOP, the row height is 0 and
                    // the content view has a height. The per-tag flag records which of the two
                    // cases applied.
                    if (scrollPosition != MRNModuleEventsManager.ScrollStatus.TOP.ordinal && compensation == 0 && pageContainerHeaderHeight != 0) {
                        eventsManager.moduleScrollCompensation.put(eventsManager.currViewTag, true)
                        eventsManager.addScrollListener(moduleScrollInfo)
                    } else {
                        eventsManager.moduleScrollCompensation.put(eventsManager.currViewTag, false)
                    }
                    eventsManager.startScroll(moduleScrollInfo, compensation)
                    // When the host reports a result, every registered listener is cleaned against
                    // this host and both shared maps are emptied, including entries belonging to
                    // other view tags.
                    hostInterface.addResultListener(object : ResultListener {
                        override fun onResult(dynamichost: HoloAgentContract) {
                            for (entrySet in eventsManager.listenerMap) {
                                val moduleScrollListenerInfo = entrySet.value as MRNModuleEventsManager.ScrollListenerInfo
                                eventsManager.cleanScrollListener(moduleScrollListenerInfo, hostInterface)
                            }
                            eventsManager.listenerMap.clear()
                            eventsManager.moduleScrollCompensation.clear()
                        }
                    })
                } else {
                    eventsManager.scrollToFunction(moduleScrollInfo, insetTop)
                }
            }
        }
    }
}
