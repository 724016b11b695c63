/*
 * Handles a drag-to-refresh request from React Native for the host view named by "gdm_reactTag".
 * It first jumps the list to position 0 without animation. It then posts the simulated drag
 * refresh to MRNModuleEventsManager's main handler, so the refresh runs as a later message than
 * the jump.
 */
package com.dianping.gcmrnmodule.managers

import android.view.View
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.NativeViewHierarchyManager
import com.facebook.react.uimanager.UIBlock
import unnamed.HostView

internal class DragRefreshBlock(val args: ReadableMap?) : UIBlock {

    override fun execute(manager: NativeViewHierarchyManager) {
        val view: View? = manager.resolveView(args!!.getInt("gdm_reactTag"))
        if (view is HostView) {
            val hostInterface = view.hostInterface
            if (hostInterface != null) {
                val listFeature = hostInterface.feature
                listFeature?.scrollToPositionWithOffset(0, 0, false)
                MRNModuleEventsManager.mainHandler().post(Runnable {
                    val dragRefreshView = hostInterface.feature
                    dragRefreshView?.simulateDragRefresh()
                })
            }
        }
    }
}
