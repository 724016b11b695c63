/*
 * Scrolls a host view's page to a vertical offset that React Native gives in dp, and settles the
 * promise. A negative position with the "enableBounceSwitch" feature on goes to the
 * CommonPageContainer's scrollToOffset. Every other case goes through the list feature's
 * scrollToNode.
 */
package com.dianping.gcmrnmodule.managers

import android.view.View
import com.dianping.shield.component.widgets.container.CommonPageContainer
import com.dianping.shield.entity.AgentScrollerParams
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.NativeViewHierarchyManager
import com.facebook.react.uimanager.UIBlock
import unnamed.ArgumentReader
import unnamed.DisplayUtils
import unnamed.FeatureSwitch
import unnamed.HostView
import unnamed.LifecycleCallback

internal class ScrollOffsetBlock(val args: ReadableMap?, val eventsManager: MRNModuleEventsManager, val promise: Promise?) : UIBlock {

    override fun execute(manager: NativeViewHierarchyManager) {
        val view: View? = manager.resolveView(args!!.getInt("gdm_reactTag"))
        if (view is HostView) {
            val hostInterface = view.hostInterface
            if (hostInterface != null) {
                val hostContext = hostInterface.hostContext
                // Read in dp with default 0 and converted to px. Both paths pass on the negated
                // value, e.g. a position of -30 becomes an offset of 30, which is a scroll past
                // the top.
                val position = DisplayUtils.dp2px(hostContext, ArgumentReader.optInt(args, "position", 0).toFloat())
                val animated = ArgumentReader.optBoolean(args, "animated", false)
                // Null when the key is absent. The null is passed on as is, so it is distinct from
                // an explicit false.
                var autoExpandScrollArea: Boolean? = null
                if (args.hasKey("autoExpandScrollArea")) {
                    autoExpandScrollArea = ArgumentReader.optBoolean(args, "autoExpandScrollArea", false)
                }
                // onStart rejects and onStop resolves. Only the bounce path uses this callback, so
                // the list path settles the promise itself.
                val callback = object : LifecycleCallback {
                    override fun onStart() {
                        promise?.reject("error", "没有滚动到目标位置")
                    }

                    override fun onStop() {
                        promise?.resolve(null)
                    }
                }
                val bounceEnabled = FeatureSwitch.instance().isEnabled("enableBounceSwitch")
                //滚动到负值位置,相当于超过顶部
                if (position < 0 && bounceEnabled) {
                    val pageScrollController = hostInterface.pageContainer
                    if (pageScrollController is CommonPageContainer) {
                        pageScrollController.scrollToOffset(0, -position, animated, callback, autoExpandScrollArea)
                    }
                } else {
                    val scrollFeature = hostInterface.feature
                    if (scrollFeature != null) {
                        val params = AgentScrollerParams.toPage()
                                .setNeedAutoOffset(false).setOffset(-position).setSmooth(animated)
                        scrollFeature.scrollToNode(params)
                        // Resolves right after calling scrollToNode, without waiting for any
                        // signal from the scroll itself.
                        promise?.resolve(null)
                    } else {
                        // A missing scroll feature rejects with the same message that the
                        // callback's onStart uses.
                        promise?.reject("error", "没有滚动到目标位置")
                    }
                }
            }
        }
    }
}
