/*
 * Defines the container view for a section header. It inherits all of its behaviour from
 * MRNModuleViewContainerWrapperView and adds only a PatchProxy hook that can run after
 * construction.
 */
package com.dianping.gcmrnmodule.wrapperviews.containers.section

import com.dianping.gcmrnmodule.wrapperviews.containers.viewscontainer.MRNModuleViewContainerWrapperView
import com.facebook.react.bridge.ReactContext
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class MRNModuleSectionHeaderViewContainerWrapperView(reactContext:ReactContext):MRNModuleViewContainerWrapperView(reactContext){

    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(-6008785318497887672L)
        }
    }

    /**
     * If a patch is registered for this id, it runs against the already-constructed view;
     * otherwise the block does nothing.
     */
    init {
        if (PatchProxy.isSupport(arrayOf(reactContext), this, changeQuickRedirect, 4181417)) {
            PatchProxy.accessDispatch(arrayOf(reactContext), this, changeQuickRedirect, 4181417)
        }
    }

}
