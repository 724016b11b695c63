/*
 * Adds nothing to MRNModuleViewContainerWrapperView beyond a static field and a static initializer
 * in its companion object.
 */
package com.dianping.gcmrnmodule.wrapperviews.containers.scrollcell

import com.dianping.gcmrnmodule.wrapperviews.containers.viewscontainer.MRNModuleViewContainerWrapperView
import com.facebook.react.bridge.ReactContext
import com.meituan.android.paladin.b
import com.meituan.robust.ChangeQuickRedirect

class MRNModuleScrollCellAttachViewContainerWrapperView(reactContext: ReactContext) : MRNModuleViewContainerWrapperView(reactContext) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Runs once, when the class is first initialized.
         */
        init {
            b.a("3734269a2fbf5257aca920b3f746bb24")
        }
    }
}
