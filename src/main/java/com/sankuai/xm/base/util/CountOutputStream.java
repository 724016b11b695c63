/*
 * Wraps an OutputStream and counts the bytes passed through its write methods, readable via
 * getCount. Both write overloads forward to the wrapped stream and add to count only after that
 * write returns, so a write that throws is not counted.
 */
package com.sankuai.xm.base.util;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CountOutputStream extends FilterOutputStream {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public and updated without synchronization, so outside code can reset or change it directly.
     */
    public long count;

    static {
        a.c(4729832657239880513L);
    }

    public CountOutputStream(OutputStream out) {
        // super(out) must run before the dispatch check, so the wrapped stream is set either way.
        super(out);
        Object[] objArr = {out};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14192446)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14192446);
        }
    }

    public long getCount() {
        return this.count;
    }

    @Override // java.io.FilterOutputStream, java.io.OutputStream, java.io.Closeable, java.lang.AutoCloseable
    public void close() throws IOException {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4969149)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4969149);
        } else {
            // Closes the wrapped stream directly instead of using FilterOutputStream.close, which
            // flushes before closing.
            this.out.close();
        }
    }

    @Override // java.io.FilterOutputStream, java.io.OutputStream
    public void write(byte[] b, int offset, int len) throws IOException {
        Object[] objArr = {b, new Integer(offset), new Integer(len)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11061585)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11061585);
            return;
        }
        // Writes the whole range in one call instead of FilterOutputStream's byte-by-byte loop;
        // FilterOutputStream.write(byte[]) also lands here, so those bytes are counted once.
        this.out.write(b, offset, len);
        this.count += (long) len;
    }

    @Override // java.io.FilterOutputStream, java.io.OutputStream
    public void write(int b) throws IOException {
        Object[] objArr = {new Integer(b)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13381533)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13381533);
            return;
        }
        this.out.write(b);
        this.count++;
    }
}
