/*
 * Registers the React Native view type "MCReuseItemWrapper", creating an MCReuseItemWrapperView
 * for each native instance and an MCReuseItemWrapperShadowView as its layout node. The itemKey and
 * uniqueKey props are copied onto the native view, whose setters look up the container manager and
 * notify it. Each overridden or prop method first asks PatchProxy.isSupport whether to redirect;
 * if it returns true, the result comes from accessDispatch and the local body is skipped. Dropping
 * a view recycles it, so the view's uniqueKey must still resolve to a manager at that point for
 * the wrapper to be unregistered.
 */
package com.dianping.maxnative.components.mclist.reuse

import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp
import com.meituan.android.paladin.a
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class MCReuseItemWrapperManager : ViewGroupManager<MCReuseItemWrapperView>() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            a.c(5762656464988910794L)
        }
    }

    override fun createViewInstance(reactContext: ThemedReactContext): MCReuseItemWrapperView {
        // The cast assumes that whatever accessDispatch returns is an MCReuseItemWrapperView; any
        // other result would throw ClassCastException here.
        return if (PatchProxy.isSupport(arrayOf(reactContext), this, changeQuickRedirect, 3772719)) {
            PatchProxy.accessDispatch(arrayOf(reactContext), this, changeQuickRedirect, 3772719) as MCReuseItemWrapperView
        } else {
            MCReuseItemWrapperView(reactContext)
        }
    }

    override fun onDropViewInstance(view: MCReuseItemWrapperView) {
        if (PatchProxy.isSupport(arrayOf(view), this, changeQuickRedirect, 3078081)) {
            PatchProxy.accessDispatch(arrayOf(view), this, changeQuickRedirect, 3078081)
            return
        } else {
            // The base drop handling runs first, then recycle() unregisters this wrapper from the
            // manager found by its uniqueKey. With a null uniqueKey or no matching manager,
            // nothing is unregistered.
            super.onDropViewInstance(view)
            view.recycle()
            // Debug message is built but never emitted
            "drop reuse item wrapper: ${view.itemKey}".apply {
            }
        }
    }

    override fun createShadowNodeInstance(): MCReuseItemWrapperShadowView {
        return if (PatchProxy.isSupport(emptyArray(), this, changeQuickRedirect, 4731641)) {
            PatchProxy.accessDispatch(emptyArray(), this, changeQuickRedirect, 4731641) as MCReuseItemWrapperShadowView
        } else {
            MCReuseItemWrapperShadowView()
        }
    }

    /**
     * JavaScript refers to the component by exactly this name, so renaming it breaks the link from
     * the JS side.
     */
    override fun getName(): String {
        return if (PatchProxy.isSupport(emptyArray(), this, changeQuickRedirect, 9837609)) {
            PatchProxy.accessDispatch(emptyArray(), this, changeQuickRedirect, 9837609) as String
        } else {
            "MCReuseItemWrapper"
        }
    }

    override fun getShadowNodeClass(): Class<MCReuseItemWrapperShadowView> {
        return if (PatchProxy.isSupport(emptyArray(), this, changeQuickRedirect, 4330449)) {
            PatchProxy.accessDispatch(emptyArray(), this, changeQuickRedirect, 4330449) as Class<MCReuseItemWrapperShadowView>
        } else {
            MCReuseItemWrapperShadowView::class.java
        }
    }

    /**
     * Assigning itemKey goes through the view's setter, which ignores an equal value and otherwise
     * reports old and new keys. For example, a change from "a" to "b" calls
     * onReuseItemKeyChanged(view, "a", "b").
     */
    @ReactProp(name = "itemKey")
    fun setItemKey(view: MCReuseItemWrapperView, itemKey: String?) {
        if (PatchProxy.isSupport(arrayOf(view, itemKey), this, changeQuickRedirect, 2764895)) {
            PatchProxy.accessDispatch(arrayOf(view, itemKey), this, changeQuickRedirect, 2764895)
            return
        } else {
            view.itemKey = itemKey
        }
    }

    /**
     * Only stores the key. If uniqueKey is still null when itemKey changes, that change reaches no
     * manager.
     */
    @ReactProp(name = "uniqueKey")
    fun setUniqueKey(view: MCReuseItemWrapperView, uniqueKey: String?) {
        if (PatchProxy.isSupport(arrayOf(view, uniqueKey), this, changeQuickRedirect, 444039)) {
            PatchProxy.accessDispatch(arrayOf(view, uniqueKey), this, changeQuickRedirect, 444039)
            return
        } else {
            view.uniqueKey = uniqueKey
        }
    }

}
