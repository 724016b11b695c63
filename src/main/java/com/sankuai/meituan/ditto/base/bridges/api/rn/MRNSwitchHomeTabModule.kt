/*
 * Exposes a React Native bridge module. Each JavaScript call to switchHomeTab passes its params
 * map and promise unchanged to a new SwitchHomeTabHandler.
 */
package com.sankuai.meituan.ditto.base.bridges.api.rn

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import unnamed.SwitchHomeTabHandler

class MRNSwitchHomeTabModule(
    reactContext: ReactApplicationContext
) : ReactContextBaseJavaModule(reactContext) {

    companion object {
        /**
         * JavaScript looks the module up by this string, which getName returns.
         */
        const val NAME = "SwitchHomeTabModule"
    }

    override fun getName(): String {
        return NAME
    }

    @ReactMethod
    fun switchHomeTab(params: ReadableMap?, promise: Promise?) {
        SwitchHomeTabHandler().handle(params, promise)
    }
}
