/*
 * Answers a React Native query for the visible list items of one host view and settles the given
 * promise with the result. The isFindInPage flag chooses where the composite features come from:
 * the dynamic host for a page-wide search, or the agent for a module search.
 * MRNModuleEventsManager.findVisibleItemsInfo does the actual work with those features, the
 * visibility mode and the agent. Its JSON result is converted to a React map before resolving.
 */
package com.dianping.gcmrnmodule.managers

import android.view.View
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.NativeViewHierarchyManager
import com.facebook.react.uimanager.UIBlock
import com.meituan.android.mrn.utils.ConversionUtil
import unnamed.CompositeFeatures
import unnamed.HostView

internal class FindVisibleItemsBlock(
        val args: ReadableMap?,
        val eventsManager: MRNModuleEventsManager,
        val options: ReadableMap?,
        val isFindInPage: Boolean,
        val promise: Promise?) : UIBlock {

    override fun execute(manager: NativeViewHierarchyManager) {
        val reactTag = args!!.getInt("gdm_reactTag")
        val view: View? = manager.resolveView(reactTag)
        if (view is HostView) {
            val hostInterface = view.hostInterface
            if (hostInterface != null) {
                try {
                    // completelyVisible defaults to false when absent. This read is inside the
                    // try, so a null options throws there and becomes a rejection with the
                    // exception's message.
                    val onlyCompletelyVisible = if (options!!.hasKey("completelyVisible")) {
                        options.getBoolean("completelyVisible")
                    } else {
                        false
                    }
                    var compositeFeatures: CompositeFeatures? = null
                    if (isFindInPage) {
                        val cellManager = hostInterface.dynamicHost
                        if (cellManager != null) {
                            compositeFeatures = cellManager.feature
                        }
                    } else {
                        val agent = hostInterface.agent
                        if (agent != null) {
                            compositeFeatures = agent.feature
                        }
                    }
                    val resultObj = eventsManager.findVisibleItemsInfo(hostInterface.hostContext, compositeFeatures, onlyCompletelyVisible, isFindInPage, hostInterface.agent)
                    if (resultObj != null) {
                        promise?.resolve(ConversionUtil.jsonToReact(resultObj))
                    } else {
                        // The rejection message names the JS-facing method, so a null result can
                        // be told apart between the page query and the module query.
                        val method = if (isFindInPage) "findVisibleItemsInPage" else "findVisibleItems"
                        promise?.reject("error", "$method, result is null.")
                    }
                } catch (e: Exception) {
                    promise?.reject("error", e.message)
                    e.printStackTrace()
                }
            }
        }
    }
}
