/*
 * Registers a scroll listener on a host view's page container that tells React Native when the
 * page scroll crosses an anchor position. The anchor is given in dp and converted to px. Each
 * scroll callback compares the container's scrollY with the anchor and emits a "setAnchor" event,
 * carrying the identifier and a reach flag, on each crossing. Nothing is removed here, so each
 * call on a RecyclerAttachListener container adds one more listener.
 */
package com.dianping.gcmrnmodule.managers

import android.support.v7.widget.RecyclerView
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.uimanager.NativeViewHierarchyManager
import com.facebook.react.uimanager.UIBlock
import unnamed.ArgumentReader
import unnamed.DisplayUtils
import unnamed.HostView
import unnamed.RecyclerAttachListener
import unnamed.Scrollable

internal class SetAnchorBlock(val args: ReadableMap?, val eventsManager: MRNModuleEventsManager) : UIBlock {

    override fun execute(manager: NativeViewHierarchyManager) {
        val resolveView = manager.resolveView(args!!.getInt("gdm_reactTag"))
        if (resolveView is HostView) {
            val hostInterface = resolveView.hostInterface
            if (hostInterface != null) {
                val hostContext = hostInterface.hostContext
                val anchorPosition = DisplayUtils.dp2px(hostContext, ArgumentReader.optInt(args, "position", 0).toFloat())
                // Defaults to an empty string and is echoed back in every event for this anchor.
                val identifier = ArgumentReader.optString(args, "identifier", "")
                val pageContainer = hostInterface.pageContainer
                if (pageContainer is RecyclerAttachListener) {
                    pageContainer.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                        private var anchorReachStatus: MRNModuleEventsManager.ReachStatus? = null

                        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                            // Callbacks only report when the container is also Scrollable;
                            // otherwise they run but emit nothing.
                            if (pageContainer is Scrollable) {
                                val scrollY = (pageContainer as Scrollable).getScrollY()
                                val rnMap = WritableNativeMap()
                                // Reach state is kept per listener so further scrolls on the same
                                // side emit nothing. Null passes both checks, so the first
                                // callback always emits exactly one event.
                                val reachStatus = anchorReachStatus
                                // Example with an anchor of 300 px: a first callback at scrollY 0
                                // emits reach false, and scrolling to 320 then emits reach true.
                                // Later scrolls at or above 300 emit nothing until scrollY drops
                                // below 300 again. Exactly 300 counts as reached.
                                if ((reachStatus == null || reachStatus == MRNModuleEventsManager.ReachStatus.NOT_REACH) && scrollY >= anchorPosition) {
                                    anchorReachStatus = MRNModuleEventsManager.ReachStatus.REACH
                                    rnMap.putBoolean("reach", true)
                                    val eventData = WritableNativeMap()
                                    eventData.putString("identifier", identifier)
                                    eventData.putMap("data", rnMap)
                                    eventsManager.emitEvent("setAnchor", eventData)
                                }
                                // The state is read again after the first branch. Each branch
                                // requires the opposite side of the anchor, so one callback emits
                                // at most one event.
                                val reachStatus2 = anchorReachStatus
                                if ((reachStatus2 == null || reachStatus2 == MRNModuleEventsManager.ReachStatus.REACH) && scrollY < anchorPosition) {
                                    anchorReachStatus = MRNModuleEventsManager.ReachStatus.NOT_REACH
                                    rnMap.putBoolean("reach", false)
                                    val eventData = WritableNativeMap()
                                    eventData.putString("identifier", identifier)
                                    eventData.putMap("data", rnMap)
                                    eventsManager.emitEvent("setAnchor", eventData)
                                }
                            }
                        }
                    })
                }
            }
        }
    }
}
