/*
 * Wraps an input stream and keeps a running total of the bytes its read calls return, which
 * readCount reports at any time. Each read override adds the count that its underlying read
 * reports and skips the -1 end-of-stream marker, so the total equals the bytes delivered so far.
 * Every method first checks for a Robust patch registered on changeQuickRedirect and, when one
 * applies, hands the call to it instead.
 */
package com.sankuai.xm.network.httpurlconnection.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CountInputStream extends FilterInputStream {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bytes delivered so far. It is an int, so it wraps negative past Integer.MAX_VALUE bytes.
     * Bytes passed over by the inherited skip are not added.
     */
    private int count;

    public CountInputStream(InputStream in) {
        super(in);
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "27c76cb312d1a7877bf174f1f4a63a08", 4611686018427387904L, new Class[]{InputStream.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "27c76cb312d1a7877bf174f1f4a63a08", new Class[]{InputStream.class}, Void.TYPE);
        }
    }

    public int read() throws IOException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "838aa6d8067663bccdcfc9108564e365", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "838aa6d8067663bccdcfc9108564e365", new Class[0], Integer.TYPE)).intValue();
        }
        int n = super.read();
        if (n != -1) {
            this.count++;
        }
        return n;
    }

    public int read(byte[] b) throws IOException {
        if (PatchProxy.isSupport(new Object[]{b}, this, changeQuickRedirect, false, "36f9e30b3f5d5f1e7b516c6b8b7314c4", 4611686018427387904L, new Class[]{byte[].class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{b}, this, changeQuickRedirect, false, "36f9e30b3f5d5f1e7b516c6b8b7314c4", new Class[]{byte[].class}, Integer.TYPE)).intValue();
        }
        // Reads from the wrapped stream directly because FilterInputStream.read(byte[]) forwards
        // to this class's three-argument read, which would add n a second time.
        int n = this.in.read(b);
        if (n != -1) {
            this.count += n;
        }
        return n;
    }

    public int read(byte[] b, int off, int len) throws IOException {
        if (PatchProxy.isSupport(new Object[]{b, new Integer(off), new Integer(len)}, this, changeQuickRedirect, false, "22e6b7e4fb5639b5048dd692b549b45a", 4611686018427387904L, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{b, new Integer(off), new Integer(len)}, this, changeQuickRedirect, false, "22e6b7e4fb5639b5048dd692b549b45a", new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, Integer.TYPE)).intValue();
        }
        // A zero-length request returns 0 and leaves the total unchanged.
        int n = super.read(b, off, len);
        if (n != -1) {
            this.count += n;
        }
        return n;
    }

    public int readCount() {
        return this.count;
    }
}
