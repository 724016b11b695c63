/*
 * Wraps an OutputStream and counts the bytes passed through its single-byte write. The constructor
 * and write first ask PatchProxy whether a replacement is registered; if so, the call goes to it
 * and their own body is skipped.
 */
package com.sankuai.xm.network.http;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.io.OutputStream;

public class HttpOutputStreamWrap extends OutputStream {
    public static ChangeQuickRedirect changeQuickRedirect;
    public OutputStream mOutputStream;
    /**
     * The array writes inherited from OutputStream loop over write(int), so they add one per byte.
     */
    public long mCount;

    static {
        b.a(-5200664940841624786L);
    }

    public HttpOutputStreamWrap(OutputStream outputStream) {
        Object[] objArr = {outputStream};
        ChangeQuickRedirect changeQuickRedirect = HttpOutputStreamWrap.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4695926)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4695926);
        } else {
            mOutputStream = outputStream;
        }
    }

    @Override
    public void write(int oneByte) throws IOException
    {
        Object[] objArr = {oneByte};
        ChangeQuickRedirect changeQuickRedirect = HttpOutputStreamWrap.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8836633)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8836633);
            return;
        }
        // With no wrapped stream the byte is dropped and not counted.
        if (mOutputStream == null) {
            return;
        }
        mOutputStream.write(oneByte);

        // Counted only after the wrapped write returns, so a write that throws leaves the count
        // unchanged.
        ++mCount;
    }
}
