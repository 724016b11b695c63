/*
 * Binds ViewInfoDiff to ScrollCellAttachViewInfo and ScrollCellAttachViewItem, passing hostChassis
 * to the parent; the diff behaviour itself comes entirely from ViewInfoDiff.
 */
package com.dianping.shield.dynamic.diff.view

import com.dianping.shield.dynamic.model.view.ScrollCellAttachViewInfo
import com.dianping.shield.dynamic.protocols.HostChassis
import com.dianping.shield.node.useritem.ScrollCellAttachViewItem
import com.meituan.android.paladin.PaladinLoader
import com.meituan.robust.ChangeQuickRedirect

class ScrollCellAttachViewDiff(hostChassis: HostChassis) : ViewInfoDiff<ScrollCellAttachViewInfo, ScrollCellAttachViewItem>(hostChassis) {
    companion object {
        /**
         * JvmField makes this a plain static field on the class instead of a companion property
         * behind accessors.
         */
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        // Paladin hook that runs when the class is loaded
        init {
            PaladinLoader.record("fcdce4220501326bb8aba9d77301e8d1")
        }
    }
}
