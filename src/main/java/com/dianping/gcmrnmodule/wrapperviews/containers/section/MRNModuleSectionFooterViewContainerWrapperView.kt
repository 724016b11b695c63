/*
 * Defines the container view for a section footer as a subclass of
 * MRNModuleViewContainerWrapperView. Its only added code is a PatchProxy check in the initializer,
 * so it otherwise behaves exactly like its superclass.
 */
package com.dianping.gcmrnmodule.wrapperviews.containers.section

import com.dianping.gcmrnmodule.wrapperviews.containers.viewscontainer.MRNModuleViewContainerWrapperView
import com.facebook.react.bridge.ReactContext
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class MRNModuleSectionFooterViewContainerWrapperView (reactContext: ReactContext ): MRNModuleViewContainerWrapperView(reactContext){

    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(-2236768429550551810L)
        }
    }

    /**
     * This block runs after the superclass constructor has finished. A dispatched patch therefore
     * acts on a view that is already built, and nothing can skip that construction.
     */
    init {
        if (PatchProxy.isSupport(arrayOf(reactContext), this, changeQuickRedirect, 5799451)) {
            PatchProxy.accessDispatch(arrayOf(reactContext), this, changeQuickRedirect, 5799451)
        }
    }
}
