/*
 * Pairs an arbitrary data object with the item callbacks that handle it; both public fields start
 * null.
 */
package com.dianping.shield.node.useritem;

import com.dianping.shield.node.itemcallbacks.ItemCallbacks;
import com.meituan.robust.ChangeQuickRedirect;

public class UserItemHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("67c372475c1ccb5d62610b88227d1351");
    }

    public Object data;
    public ItemCallbacks callbacks;
}
