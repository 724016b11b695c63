/*
 * Builds, for React Native, the list of one module's items that are on screen in a host view, and
 * resolves the promise with a "visibleItems" array. It takes the list's visible range, either all
 * visible or only completely visible depending on the option. It intersects that range with the
 * module's global range, from its first node to getModuleLastPos. For each position in the
 * intersection it records whether the item is fully visible, its section and row within the
 * module, and three frames in dp: in the window, in page content and in the page. Failures reject
 * with a cause message.
 */
package com.dianping.gcmrnmodule.managers

import android.view.View
import com.dianping.shield.entity.NodeInfo
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.NativeViewHierarchyManager
import com.facebook.react.uimanager.UIBlock
import com.meituan.android.mrn.utils.ConversionUtil
import org.json.JSONArray
import org.json.JSONObject
import unnamed.DisplayUtils
import unnamed.HostView

internal class VisibleItemsBlock(
        val args: ReadableMap?,
        val eventsManager: MRNModuleEventsManager,
        val options: ReadableMap?,
        val promise: Promise?) : UIBlock {

    /**
     * Runs as a React Native UI block on the UI thread. args must hold "gdm_reactTag", or the !!
     * throws. If the tag is not a HostView, or that view has no hostInterface, the promise is
     * rejected.
     */
    override fun execute(manager: NativeViewHierarchyManager) {
        val view: View? = manager.resolveView(args!!.getInt("gdm_reactTag"))
        if (view is HostView) {
            val hostInterface = view.hostInterface
            if (hostInterface != null) {
                // completelyVisible defaults to false. This read is outside the try, so a null
                // options throws instead of rejecting.
                val onlyCompletelyVisible = if (options!!.hasKey("completelyVisible")) {
                    options.getBoolean("completelyVisible")
                } else {
                    false
                }
                var firstPos = -1
                var lastPos = -1
                var firstPosCompletely = -1
                var lastPosCompletely = -1
                var moduleFirstPos = -1
                var moduleLastPos = -1
                val agent = hostInterface.agent
                val listFeature = agent?.feature
                if (listFeature != null) {
                    // Both the requested-mode range and the completely-visible range are read. The
                    // latter also feeds each item's completelyVisible flag in the default mode.
                    firstPos = listFeature.findFirstVisibleItemPosition(onlyCompletelyVisible)
                    lastPos = listFeature.findLastVisibleItemPosition(onlyCompletelyVisible)
                    firstPosCompletely = listFeature.findFirstVisibleItemPosition(true)
                    lastPosCompletely = listFeature.findLastVisibleItemPosition(true)
                }
                if (agent != null) {
                    val agentPositionLookup = agent.feature
                    if (agentPositionLookup != null) {
                        moduleFirstPos = agentPositionLookup.getNodeGlobalPosition(NodeInfo.agent(agent))
                    }
                }
                moduleLastPos = eventsManager.getModuleLastPos(moduleFirstPos, agent)
                // Example: the list shows 10..20 (12..18 completely) and the module spans 15..30.
                // The default mode gives 15..20; completely-visible mode gives 15..18.
                val start = if (onlyCompletelyVisible) Math.max(firstPosCompletely, moduleFirstPos) else Math.max(firstPos, moduleFirstPos)
                val end = if (onlyCompletelyVisible) Math.min(lastPosCompletely, moduleLastPos) else Math.min(lastPos, moduleLastPos)
                val pageContent = IntArray(2)
                val recyclerView = if (agent != null) agent.feature?.recyclerViewLayout else null
                // pageContent holds the screen location of the list's RecyclerView, or stays at
                // 0,0 when there is none. It is the origin for the page-relative frames.
                recyclerView?.getLocationOnScreen(pageContent)
                val visibleArr = JSONArray()
                try {
                    // If firstPos, lastPos or moduleFirstPos is -1, or the intersection is empty,
                    // the promise is rejected with the three positions in the message instead of
                    // resolving an empty array.
                    if (firstPos != -1 && lastPos != -1 && moduleFirstPos != -1 && end >= start) {
                        for (i in start..end) {
                            var view: View? = null
                            val agentFeature = if (agent != null) agent.feature else null
                            view = if(agentFeature != null) agentFeature.findViewAt(i) else null
                            val agentPositionLookup = if (agent != null) agent.feature else null
                            val agentInfo = agentPositionLookup?.getAgentInfoByGlobalPosition(i)
                            // Section -1 and row -3 mark positions that have no agent info.
                            val section = agentInfo?.section ?: -1
                            val row = agentInfo?.row ?: -3
                            //各种padding及位置数据
                            val visibleModule = JSONObject()
                            // An item is fully visible when i lies within
                            // firstPosCompletely..lastPosCompletely.
                            visibleModule.put("completelyVisible", !(firstPosCompletely > i || lastPosCompletely < i))
                            val indexPathObj = JSONObject()
                            indexPathObj.put("section", section)
                            indexPathObj.put("row", row)
                            visibleModule.put("indexPathInModule", indexPathObj)
                            val location = IntArray(2)
                            // A null view leaves the location at 0,0 and the width and height at
                            // -1 before conversion.
                            view?.getLocationOnScreen(location)
                            val frameWindowObj = JSONObject()
                            frameWindowObj.put("x", DisplayUtils.px2dp(hostInterface.hostContext, location[0].toFloat()))
                            frameWindowObj.put("y", DisplayUtils.px2dp(hostInterface.hostContext, location[1].toFloat()))
                            frameWindowObj.put("width", DisplayUtils.px2dp(hostInterface.hostContext, view?.width?.toFloat() ?: -1f))
                            frameWindowObj.put("height", DisplayUtils.px2dp(hostInterface.hostContext, view?.height?.toFloat() ?: -1f))
                            visibleModule.put("frameInWindow", frameWindowObj)
                            val agentViewPosition = agent?.feature
                            val topBottom = agentViewPosition?.getViewTopBottom(i);
                            val frameModuleObj = JSONObject()
                            // frameInPageContent takes x relative to the RecyclerView but y from
                            // getViewTopBottom's top value, or -1 when unknown. frameInPage takes
                            // both axes relative to the RecyclerView.
                            frameModuleObj.put("x", DisplayUtils.px2dp(hostInterface.hostContext, (location[0] - pageContent[0]).toFloat()))
                            frameModuleObj.put("y", DisplayUtils.px2dp(hostInterface.hostContext, topBottom?.first?.toFloat() ?: -1f))
                            frameModuleObj.put("width", DisplayUtils.px2dp(hostInterface.hostContext, view?.width?.toFloat() ?: -1f))
                            frameModuleObj.put("height", DisplayUtils.px2dp(hostInterface.hostContext, view?.height?.toFloat() ?: -1f))
                            visibleModule.put("frameInPageContent", frameModuleObj)
                            val framePageObj = JSONObject()
                            framePageObj.put("x", DisplayUtils.px2dp(hostInterface.hostContext, (location[0] - pageContent[0]).toFloat()))
                            // Example: an item at screen y 900 with the RecyclerView at y 200
                            // gives a page y of 700 px before dp conversion.
                            framePageObj.put("y", DisplayUtils.px2dp(hostInterface.hostContext, (location[1] - pageContent[1]).toFloat()))
                            framePageObj.put("width", DisplayUtils.px2dp(hostInterface.hostContext, view?.width?.toFloat() ?: -1f))
                            framePageObj.put("height", DisplayUtils.px2dp(hostInterface.hostContext, view?.height?.toFloat() ?: -1f))
                            visibleModule.put("frameInPage", framePageObj)
                            visibleArr.put(visibleModule)
                        }
                    } else {
                        promise?.reject("error", "cause:firstPos=${firstPos};lastPos=${lastPos};moduleFirstPos=${moduleFirstPos}")
                        return
                    }
                } catch (e: Exception) {
                    // Any exception while building the entries rejects with its message and
                    // returns, so a partial list is never resolved.
                    promise?.reject("error", e.message)
                    e.printStackTrace()
                    return
                }
                val totalObj = JSONObject()
                totalObj.put("visibleItems", visibleArr)
                promise?.resolve(ConversionUtil.jsonToReact(totalObj))
            } else {
                promise?.reject("error", "cause:hostInterface=null")
            }
        } else {
            promise?.reject("error", "cause:view is not a HostView")
        }
    }
}
