/*
 * Wraps an OutputStream and counts the bytes written through it, which getCount reports. Only
 * write(int) increments count; the two array overloads hand off to FilterOutputStream, whose array
 * writes call write(int) once per byte, so each byte is counted and then passed to the wrapped
 * stream. When PatchProxy supplies a replacement for a method, that replacement runs and the body
 * below neither counts nor writes.
 */
package com.sankuai.xm.base.util.net;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ReadCountStream extends FilterOutputStream {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Running byte total, starting at 0. It is an int, so it wraps to a negative value after
     * 2,147,483,647 bytes, and because it is public, callers can reset it.
     */
    public int count;

    public ReadCountStream(OutputStream outputStream) {
        super(outputStream);
        if (PatchProxy.isSupport(new Object[]{outputStream}, this, changeQuickRedirect, false, "165f2da8d0995600fbe3247db2422453", 4611686018427387904L, new Class[]{OutputStream.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{outputStream}, this, changeQuickRedirect, false, "165f2da8d0995600fbe3247db2422453", new Class[]{OutputStream.class}, Void.TYPE);
            return;
        }
        this.count = 0;
        this.count = 0;
    }

    public int getCount() {
        return this.count;
    }

    @Override // java.io.FilterOutputStream, java.io.OutputStream
    public void write(int oneByte) throws IOException {
        if (PatchProxy.isSupport(new Object[]{new Integer(oneByte)}, this, changeQuickRedirect, false, "9f1a6ade075073fa64ad0697216ba883", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(oneByte)}, this, changeQuickRedirect, false, "9f1a6ade075073fa64ad0697216ba883", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // The count is raised before the write, so a write that throws still leaves the byte
        // counted.
        this.count++;
        super.write(oneByte);
    }

    @Override // java.io.FilterOutputStream, java.io.OutputStream
    public void write(byte[] bytes) throws IOException {
        if (PatchProxy.isSupport(new Object[]{bytes}, this, changeQuickRedirect, false, "ac9677dd7b4d264da8045888e7ed301d", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bytes}, this, changeQuickRedirect, false, "ac9677dd7b4d264da8045888e7ed301d", new Class[]{byte[].class}, Void.TYPE);
        } else {
            // FilterOutputStream routes this through write(bytes, 0, bytes.length) and then, byte
            // by byte, into write(int) above, so a 3-byte array raises count by 3.
            super.write(bytes);
        }
    }

    @Override // java.io.FilterOutputStream, java.io.OutputStream
    public void write(byte[] bytes, int offset, int length) throws IOException {
        if (PatchProxy.isSupport(new Object[]{bytes, new Integer(offset), new Integer(length)}, this, changeQuickRedirect, false, "72718248725b1fe1d449b134589d6add", 4611686018427387904L, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bytes, new Integer(offset), new Integer(length)}, this, changeQuickRedirect, false, "72718248725b1fe1d449b134589d6add", new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            // Counting happens only in write(int), which is reached once per byte from here; a
            // length of 0 leaves count unchanged.
            super.write(bytes, offset, length);
        }
    }
}
