/*
 * Registers the MCItemWrapper native component. It creates MCItemWrapperView instances paired with
 * MCItemWrapperShadowView layout nodes, forwards the itemKey and uniqueKey props to the view, and
 * exports a direct children-layout event that JavaScript receives as onChildrenLayout. Setting
 * both keys on a view registers it with a container, and dropping the view unregisters it. The
 * registration therefore lasts as long as React Native keeps the view. Each method first checks
 * PatchProxy for a redirect of its numeric id before running its own body.
 */
package com.dianping.maxnative.components.mclist.item

import com.dianping.maxnative.components.mclist.event.ChildrenLayoutEventType
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp
import com.meituan.android.paladin.a
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class MCItemWrapperManager : ViewGroupManager<MCItemWrapperView>() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            a.c(4004247987201800638L)
        }
    }

    override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any> {
        if (PatchProxy.isSupport(arrayOf<Any>(),
                this,
                changeQuickRedirect,
                7510587)) {
            return PatchProxy.accessDispatch(arrayOf<Any>(),
                this,
                changeQuickRedirect,
                7510587) as MutableMap<String, Any>
        } else {
            // A direct event goes only to the view that emitted it. It is keyed by the name
            // ChildrenLayoutEventType gives CHILDREN_LAYOUT, and JavaScript receives it through
            // the onChildrenLayout prop.
            return MapBuilder.builder<String, Any>()
                .put(ChildrenLayoutEventType.getEventName(ChildrenLayoutEventType.CHILDREN_LAYOUT), MapBuilder.of("registrationName", "onChildrenLayout"))
                .build()
        }
    }

    override fun createViewInstance(reactContext: ThemedReactContext): MCItemWrapperView {
        return if (PatchProxy.isSupport(arrayOf<Any>(reactContext),
                this,
                changeQuickRedirect,
                6202593)) {
            PatchProxy.accessDispatch(arrayOf<Any>(reactContext),
                this,
                changeQuickRedirect,
                6202593) as MCItemWrapperView
        } else {
            MCItemWrapperView(reactContext)
        }
    }

    override fun onDropViewInstance(view: MCItemWrapperView) {
        if (PatchProxy.isSupport(arrayOf<Any>(view),
                this,
                changeQuickRedirect,
                6049132)) {
            PatchProxy.accessDispatch(arrayOf<Any>(view),
                this,
                changeQuickRedirect,
                6049132)
        } else {
            // The super call runs first. unregister then removes the view from its container using
            // the keys it still holds. If either key is null, nothing is unregistered.
            super.onDropViewInstance(view)
            view.unregister()
        }
    }

    override fun createShadowNodeInstance(): MCItemWrapperShadowView {
        return if (PatchProxy.isSupport(arrayOf<Any>(),
                this,
                changeQuickRedirect,
                1799867)) {
            PatchProxy.accessDispatch(arrayOf<Any>(),
                this,
                changeQuickRedirect,
                1799867) as MCItemWrapperShadowView
        } else {
            MCItemWrapperShadowView()
        }
    }


    override fun getName(): String {
        return if (PatchProxy.isSupport(arrayOf<Any>(),
                this,
                changeQuickRedirect,
                10126984)) {
            PatchProxy.accessDispatch(arrayOf<Any>(),
                this,
                changeQuickRedirect,
                10126984) as String
        } else {
            "MCItemWrapper"
        }
    }

    override fun getShadowNodeClass(): Class<MCItemWrapperShadowView> {
        return if (PatchProxy.isSupport(arrayOf<Any>(),
                this,
                changeQuickRedirect,
                5270677)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect,
                5270677) as Class<MCItemWrapperShadowView>
        } else {
            // Must match the type that createShadowNodeInstance builds.
            MCItemWrapperShadowView::class.java
        }
    }

    /**
     * The shadow node declares an itemKey setter of the same name, so each prop value is handled
     * in both places.
     */
    @ReactProp(name = "itemKey")
    fun setItemKey(view: MCItemWrapperView, itemKey: String?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(view, itemKey),
                this,
                changeQuickRedirect,
                405304)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(view, itemKey), this, changeQuickRedirect, 405304)
        } else {
            // Goes through the view's setter, which registers the view once uniqueKey is also
            // non-null. Whichever of the two props arrives last completes the registration.
            view.itemKey = itemKey
        }
    }

    @ReactProp(name = "uniqueKey")
    fun setUniqueKey(view: MCItemWrapperView, uniqueKey: String?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(view, uniqueKey),
                this,
                changeQuickRedirect,
                15265015)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(view, uniqueKey), this, changeQuickRedirect, 15265015)
        } else {
            // Same path as itemKey. A non-null value triggers a registration attempt in the view.
            view.uniqueKey = uniqueKey
        }
    }
}
