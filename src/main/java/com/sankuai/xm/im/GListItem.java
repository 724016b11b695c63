/*
 * A group-list entry held in plain public fields; toString prints all four, with name in single
 * quotes, unless a Robust patch redirect handles the call.
 */
package com.sankuai.xm.im;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 群列表项
 */

public class GListItem {
    /**
     * Robust patch hook read by toString before it builds its own text.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public long gid = 0;        // 群id
    public long jts = 0;        // secc join ts
    public short type = 0;
    public String name;

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4212, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4212, new Class[0], String.class);
        } else {
            return "GListItem{" +
                    "gid=" + gid +
                    ", jts=" + jts +
                    ", type=" + type +
                    ", name='" + name +
                    "'}";
        }
    }
}
