/*
 * An empty specialisation of MRNModuleViewContainerWrapperView; apart from its companion static
 * initialiser, it inherits all of its behaviour unchanged.
 */
package com.dianping.gcmrnmodule.wrapperviews.containers.viewscontainer

import com.facebook.react.bridge.ReactContext

class MRNModuleMaskViewContainerWrapperView(reactContext : ReactContext) : MRNModuleViewContainerWrapperView(reactContext) {
    companion object {
        init {
            com.meituan.android.paladin.a.c(-6063521153197803825)
        }
    }
}
