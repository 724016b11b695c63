/*
 * Plain React view group for the MCNativeGroup component that also keeps the ReactContext it was
 * built with, as reactContext.
 */
package com.dianping.maxnative.components.mcgroup

import com.facebook.react.bridge.ReactContext
import com.facebook.react.views.view.ReactViewGroup
import com.meituan.android.paladin.a

class MCGroup(context: ReactContext) : ReactViewGroup(context) {

    companion object {
        init {
            a.c(539994775081982355)
        }
    }

    val reactContext: ReactContext = context
}
