/*
 * Wraps an InputStream and counts the bytes taken through its single-byte read, while close passes
 * straight to the wrapped stream. The constructor and read first ask PatchProxy whether a
 * replacement is registered; if so, the call goes to it and their own body is skipped.
 */
package com.sankuai.xm.network.http;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.io.InputStream;

public class HttpInuptStreamWrap extends InputStream {
    public static ChangeQuickRedirect changeQuickRedirect;
    public InputStream mInputStream;
    /**
     * Bytes returned by read so far, not counting the -1 end marker; the array reads inherited
     * from InputStream call read(), so they are counted too.
     */
    public long mCount;

    static {
        b.a(-2203932874479545943L);
    }

    public HttpInuptStreamWrap(InputStream inputStream) {
        Object[] objArr = {inputStream};
        ChangeQuickRedirect changeQuickRedirect = HttpInuptStreamWrap.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1620384)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1620384);
        } else {
            mInputStream = inputStream;
        }
    }

    @Override
    public int read() throws IOException {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HttpInuptStreamWrap.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13879845)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13879845)).intValue();
        }
        // A null wrapped stream reads as already ended and counts nothing.
        if (mInputStream == null) {
            return -1;
        }
        int read = mInputStream.read();
        if (read != -1) {
            mCount++;
        }
        return read;
    }

    @Override
    public void close() throws IOException {
        if (mInputStream != null) {
            mInputStream.close();
        }
    }
}
