/*
 * Reset policy that hands each item straight to the listener's reset method and does nothing else.
 */
package com.dianping.shield.manager

import unnamed.ItemResetPolicy
import unnamed.MoveStatusEventListener

internal object ItemResetter : ItemResetPolicy {

    override fun resetItem(item: Any, moveStatusEventListener: MoveStatusEventListener<Any>) {
        moveStatusEventListener.reset(item)
    }
}
