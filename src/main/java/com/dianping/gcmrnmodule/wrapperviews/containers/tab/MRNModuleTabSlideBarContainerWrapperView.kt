/*
 * Defines the container view for a tab slide bar, with no behaviour beyond its superclass
 * MRNModuleViewContainerWrapperView. Its initializer holds the same PatchProxy check used by the
 * section containers.
 */
package com.dianping.gcmrnmodule.wrapperviews.containers.tab

import com.dianping.gcmrnmodule.wrapperviews.containers.viewscontainer.MRNModuleViewContainerWrapperView
import com.facebook.react.bridge.ReactContext
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class MRNModuleTabSlideBarContainerWrapperView(reactContext: ReactContext) : MRNModuleViewContainerWrapperView(reactContext) {

    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(-5406608052318125868L)
        }
    }

    /**
     * There is no early return here, because a patch can only add work after construction and
     * cannot replace it.
     */
    init {
        if (PatchProxy.isSupport(arrayOf(reactContext), this, changeQuickRedirect, 998563)) {
            PatchProxy.accessDispatch(arrayOf(reactContext), this, changeQuickRedirect, 998563)
        }
    }

}
