/*
 * Registers the "MCReuseNative" container component with React Native, creating an
 * MCReuseNativeView per instance and an MCReuseNativeShadowView as its layout node. Its only prop,
 * uniqueKey, is passed to the native view here, while the shadow node receives the same prop
 * through its own setter. When React drops the container, the base cleanup runs and then the
 * view's onDrop() is called. Each override hands the call to PatchProxy.accessDispatch when
 * PatchProxy.isSupport returns true.
 */
package com.dianping.maxnative.components.mclist.reuse

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp
import com.meituan.android.paladin.a
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class MCReuseNativeManager : ViewGroupManager<MCReuseNativeView>() {
    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            a.c(-2184973089831884578L)
        }
    }

    /**
     * This overload receives the application context but does not use it, since the shadow node is
     * built without arguments.
     */
    override fun createShadowNodeInstance(context: ReactApplicationContext): MCReuseNativeShadowView {
        return if (PatchProxy.isSupport(arrayOf(context), this, changeQuickRedirect, 8808577)) {
            PatchProxy.accessDispatch(arrayOf(context), this, changeQuickRedirect, 8808577) as MCReuseNativeShadowView
        } else {
            MCReuseNativeShadowView()
        }
    }

    override fun createViewInstance(reactContext: ThemedReactContext): MCReuseNativeView {
        return if (PatchProxy.isSupport(arrayOf(reactContext), this, changeQuickRedirect, 1818027)) {
            PatchProxy.accessDispatch(arrayOf(reactContext), this, changeQuickRedirect, 1818027) as MCReuseNativeView
        } else {
            MCReuseNativeView(reactContext)
        }
    }

    override fun onDropViewInstance(view: MCReuseNativeView) {
        if (PatchProxy.isSupport(arrayOf(view), this, changeQuickRedirect, 13952636)) {
            PatchProxy.accessDispatch(arrayOf(view), this, changeQuickRedirect, 13952636)
            return
        } else {
            // The base drop handling completes before onDrop(), so onDrop sees the view after
            // React's own teardown.
            super.onDropViewInstance(view)
            view.onDrop()
        }
    }

    /**
     * JavaScript must refer to the component by exactly this name.
     */
    override fun getName(): String {
        return if (PatchProxy.isSupport(emptyArray(), this, changeQuickRedirect, 4557808)) {
            PatchProxy.accessDispatch(emptyArray(), this, changeQuickRedirect, 4557808) as String
        } else {
            "MCReuseNative"
        }
    }

    override fun getShadowNodeClass(): Class<MCReuseNativeShadowView> {
        return if (PatchProxy.isSupport(emptyArray(), this, changeQuickRedirect, 14501600)) {
            PatchProxy.accessDispatch(emptyArray(), this, changeQuickRedirect, 14501600) as Class<MCReuseNativeShadowView>
        } else {
            MCReuseNativeShadowView::class.java
        }
    }

    @ReactProp(name = "uniqueKey")
    fun setUniqueKey(view: MCReuseNativeView, uniqueKey: String?) {
        if (PatchProxy.isSupport(arrayOf(view, uniqueKey), this, changeQuickRedirect, 5985780)) {
            PatchProxy.accessDispatch(arrayOf(view, uniqueKey), this, changeQuickRedirect, 5985780)
            return
        } else {
            // Sets the key on the native view only; the shadow node keeps its own copy, which it
            // uses to find the container manager.
            view.uniqueKey = uniqueKey
        }
    }

}
