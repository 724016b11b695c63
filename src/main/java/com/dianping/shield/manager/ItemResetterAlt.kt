/*
 * Same behaviour as ItemResetter: each item goes unchanged to the listener's reset method.
 */
package com.dianping.shield.manager

import unnamed.ItemResetPolicy
import unnamed.MoveStatusEventListener

internal object ItemResetterAlt : ItemResetPolicy {

    override fun resetItem(item: Any, moveStatusEventListener: MoveStatusEventListener<Any>) {
        moveStatusEventListener.reset(item)
    }
}
