/*
 * Adapts an MRN view into a dynamic-module item and forwards its JSON callbacks as events.
 * createViewInfo builds the item's info through the overridable newViewInfo and marks it as an MRN
 * view type. updateViewInfo refreshes that info's size, identifier and react tag from whichever
 * MRNModuleView setMRNView last stored. Each callback wraps its JSONObject in an event carrying
 * this view's id and posts it; onJsonReceived posts a disappear event.
 */
package com.dianping.gcmrnmodule.wrapperviews.items.viewitems

import android.annotation.SuppressLint
import com.dianping.gcmrnmodule.wrapperviews.MRNModuleBaseWrapperView
import com.dianping.gcmrnmodule.wrapperviews.MRNModuleView
import com.dianping.shield.dynamic.model.view.ViewInfo
import com.dianping.shield.dynamic.utils.DMConstant.DynamicModuleViewType
import com.facebook.react.bridge.ReactContext
import org.json.JSONObject
import unnamed.DisappearEvent
import unnamed.DisappearEventSender
import unnamed.ExposeEvent
import unnamed.ExposeEventSender
import unnamed.JsonParamsCallback
import unnamed.JsonResultCallback
import unnamed.MRNViewHolder
import unnamed.ResultEvent
import unnamed.ViewParamsEvent

@SuppressLint("ViewConstructor")
open class MRNModuleViewItemWrapperView<T : ViewInfo>(reactContext: ReactContext) : MRNModuleBaseWrapperView<T>(reactContext), JsonParamsCallback,
    JsonResultCallback, MRNViewHolder, ExposeEventSender, DisappearEventSender {

    @JvmField
    var mrnView: MRNModuleView? = null

    override fun updateViewInfo() {
        super.updateViewInfo()
        // This runs after super.updateViewInfo, so these values replace any the base set. A
        // 300x120 view gives {"viewWidth":300,"viewHeight":120}, and with no view attached both
        // sizes are 0.
        getInfo().data = "{\"viewWidth\":${mrnView?.width ?: 0},\"viewHeight\":${mrnView?.height ?: 0}}"
        getInfo().identifier = id.toString()
        // Fall back to a tag from the base class when no MRN view is attached
        getInfo().viewReactTag = mrnView?.id ?: MRNModuleBaseWrapperView.defaultViewReactTag()
    }

    override fun createViewInfo(): T {
        val viewInfo = newViewInfo()
        viewInfo.viewType = DynamicModuleViewType.MRNView.ordinal
        // The cast to T is unchecked, so a subclass's newViewInfo must return an instance of its
        // own T for callers to get the right type.
        return viewInfo as T
    }

    override fun notifyExpose(params: JSONObject) {
        postEvent(ExposeEvent(id, params))
    }

    override fun onJsonReceived(params: JSONObject) {
        postEvent(DisappearEvent(id, params))
    }

    fun getMRNView(): MRNModuleView? {
        return mrnView
    }

    override fun onResult(params: JSONObject) {
        postEvent(ResultEvent(id, params))
    }

    override fun notifyViewParams(params: JSONObject) {
        postEvent(ViewParamsEvent(id, params))
    }

    /**
     * The view is only stored here; its size and react tag reach the info on the next
     * updateViewInfo.
     */
    override fun setMRNView(mrnView: MRNModuleView?) {
        this.mrnView = mrnView
    }

    open fun newViewInfo(): ViewInfo {
        return ViewInfo()
    }
}
