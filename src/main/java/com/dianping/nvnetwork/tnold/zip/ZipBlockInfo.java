/*
 * Pairs an offset with a length as public, mutable ints.
 */
package com.dianping.nvnetwork.tnold.zip;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ZipBlockInfo {

    public static ChangeQuickRedirect changeQuickRedirect;
    public int offset;
    public int length;

    public ZipBlockInfo(int offset, int length) {
        Object[] objArr = {offset, length};
        ChangeQuickRedirect changeQuickRedirect = ZipBlockInfo.changeQuickRedirect;
        // When a redirect is installed and supports this constructor's id, the call goes to it and
        // the fields are left to that code; otherwise both values are stored as given.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7970807)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7970807);
        } else {
            this.offset = offset;
            this.length = length;
        }
    }

    static {
        com.meituan.android.paladin.b.a(-580939742854465511L);
    }
}
