/*
 * Checked exception for data over a size limit, which keeps the offending size next to the message
 * so handlers can read it back through getDataSize.
 */
package com.dianping.nvtunnelkit.exception;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DataSizeLimitException extends Exception {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("fc14a33539ee4b031228f97a2c941e1c");
    }

    private long mDataSize;

    /**
     * 该exception超过大小限制，
     *
     * @param msg  　输出的错误提示
     * @param size 　数据大小
     */
    public DataSizeLimitException(String msg, long size) {
        super(msg);
        Object[] objArr = {msg, new Long(size)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a patch is registered for this constructor, the patched body runs instead and the
        // constructor returns early, so mDataSize keeps its default of 0 unless that patch sets
        // it.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "702c3ba84abbeca29e424e1483a06473", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "702c3ba84abbeca29e424e1483a06473");
            return;
        }
        this.mDataSize = size;
    }

    public long getDataSize() {
        return mDataSize;
    }
}
