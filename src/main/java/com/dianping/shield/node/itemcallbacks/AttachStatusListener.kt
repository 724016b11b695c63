/*
 * Notified when an item's AttachStatus changes, together with the ScrollDirection in effect and
 * the item itself, which may be null.
 */
package com.dianping.shield.node.itemcallbacks

import com.dianping.shield.entity.ScrollDirection
import com.dianping.shield.node.cellnode.AttachStatus

interface AttachStatusListener {
    fun onAttachStatusChanged(status: AttachStatus, direction:ScrollDirection, item: Any?)
}
