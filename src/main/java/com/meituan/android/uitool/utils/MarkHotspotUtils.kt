package com.meituan.android.uitool.utils

import com.meituan.android.paladin.b
import com.meituan.android.uitool.UEToolController
import com.meituan.android.uitool.biz.mark.PxeMarkActivity
import com.meituan.android.uitool.biz.mark.PxeMarkFragment
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object MarkHotspotUtils {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /** 遍历所有 PxeMarkActivity，重置其 PxeMarkFragment 中的 hotspotView。 */
    @JvmStatic
    fun hideHotspots() {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), null, changeQuickRedirect, 15455360)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), null, changeQuickRedirect, 15455360)
            return
        }
        // A null list means nothing is reset.
        val idleActivities = UEToolController.getActivities() ?: return
        for (act in idleActivities) {
            if (act is PxeMarkActivity) {
                // Throws if markFragment is null or of another type. Only activities of type
                // PxeMarkActivity reach this cast.
                val fragment = act.markFragment as PxeMarkFragment
                // A null hotspotView is skipped.
                fragment.hotspotView?.reset()
            }
        }
    }

    init {
        b.a("2a1232f49bf4ce685176c95639fa713b")
    }
}
