/*
 * Exposes a React Native view component named MCIgnoreRequestedDisallowInterceptTouchView. The
 * manager creates the view, registers a bubbling onTouchEvent event for JavaScript, and passes the
 * interceptEnabled prop on to the view's intercept switch. Every method first asks PatchProxy
 * whether changeQuickRedirect handles that method's numeric id. If it does, the method returns the
 * redirected result instead of running its own body.
 */
package com.dianping.maxnative.components.mcinterceptview

import com.facebook.react.common.MapBuilder
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp
import com.meituan.android.paladin.a
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@ReactModule(name = MCIgnoreRequestedDisallowInterceptTouchViewManager.REACT_CLASS)
class MCIgnoreRequestedDisallowInterceptTouchViewManager : ViewGroupManager<MCIgnoreRequestedDisallowInterceptTouchView>(){
    companion object {
        const val REACT_CLASS = "MCIgnoreRequestedDisallowInterceptTouchView"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            a.c(549951697306693698L)
        }
    }

    override fun getExportedCustomBubblingEventTypeConstants(): MutableMap<String, Any> {
        if (PatchProxy.isSupport(arrayOf<Any>(),
                this,
                changeQuickRedirect,
                76409)) {
            return PatchProxy.accessDispatch(arrayOf<Any>(),
                this,
                changeQuickRedirect,
                76409) as MutableMap<String, Any>
        } else {
            // With bubbling registration, JavaScript handlers named onTouchEvent receive the event
            // on the target view and on its React ancestors.
            return MapBuilder.builder<String, Any>()
                .put("onTouchEvent", MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onTouchEvent")))
                .build()
        }
    }

    override fun createViewInstance(context: ThemedReactContext): MCIgnoreRequestedDisallowInterceptTouchView {
        return if (PatchProxy.isSupport(arrayOf<Any>(context),
                this,
                changeQuickRedirect,
                4011575)) {
            PatchProxy.accessDispatch(arrayOf<Any>(context),
                this,
                changeQuickRedirect,
                4011575) as MCIgnoreRequestedDisallowInterceptTouchView
        } else {
            MCIgnoreRequestedDisallowInterceptTouchView(context)
        }
    }

    override fun getName(): String {
        return if (PatchProxy.isSupport(arrayOf<Any>(),
                this,
                changeQuickRedirect,
                583838)) {
            PatchProxy.accessDispatch(arrayOf<Any>(),
                this,
                changeQuickRedirect,
                583838) as String
        } else {
            REACT_CLASS
        }
    }

    /**
     * When JavaScript omits or clears interceptEnabled, React Native calls this setter with true.
     */
    @ReactProp(defaultBoolean = true, name = "interceptEnabled")
    fun setInterceptEnabled(view: MCIgnoreRequestedDisallowInterceptTouchView, enabled: Boolean) {
        // The Boolean is passed to PatchProxy as a Byte, 1 for true and 0 for false, in both the
        // check and the dispatch.
        if (PatchProxy.isSupport(arrayOf<Any>(view, (if (enabled) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                1419106)) {
            PatchProxy.accessDispatch(arrayOf<Any>(view, (if (enabled) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                1419106)
        } else {
            view.setEnableInterceptTouchEvent(enabled)
        }
    }


}
