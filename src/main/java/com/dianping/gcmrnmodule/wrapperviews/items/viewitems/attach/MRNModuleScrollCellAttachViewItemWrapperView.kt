/*
 * Specialises the MRN view item for scroll-cell attach views: newViewInfo supplies a
 * ScrollCellAttachViewInfo, which the base createViewInfo tags as an MRN view type, and
 * attach-status changes are posted as events.
 */
package com.dianping.gcmrnmodule.wrapperviews.items.viewitems.attach

import com.dianping.gcmrnmodule.wrapperviews.items.viewitems.MRNModuleViewItemWrapperView
import com.dianping.shield.dynamic.model.view.ScrollCellAttachViewInfo
import com.dianping.shield.dynamic.model.view.ViewInfo
import com.facebook.react.bridge.ReactContext
import org.json.JSONObject
import unnamed.AttachStatusEvent

class MRNModuleScrollCellAttachViewItemWrapperView(reactContext: ReactContext) : MRNModuleViewItemWrapperView<ScrollCellAttachViewInfo>(reactContext) {

    override fun newViewInfo(): ViewInfo {
        return ScrollCellAttachViewInfo()
    }

    /**
     * A null params is passed through to the event unchanged, keyed by this view's id.
     */
    fun notifyAttachStatus(params: JSONObject?) {
        postEvent(AttachStatusEvent(id, params))
    }
}
