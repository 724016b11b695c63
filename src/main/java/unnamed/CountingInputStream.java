/*
 * Wraps an input stream and keeps a running count of the bytes returned by the array-based read.
 * Each new total goes to the subclass's onBytesRead callback, and end of stream goes to
 * onStreamEnd. The count lives in the public bytesRead field.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class CountingInputStream extends FilterInputStream {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Running total of bytes returned so far; each successful read adds to it, and nothing here
     * resets it.
     */
    public long bytesRead;

    @Override // java.io.FilterInputStream, java.io.InputStream
    public int read(@NonNull byte[] buffer, int offset, int length) throws IOException {
        Object[] args = {buffer, Integer.valueOf(offset), Integer.valueOf(length)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When the patch redirect takes the call, its result replaces the whole body, so neither
        // the count nor the callbacks run.
        if (PatchProxy.isSupport(args, this, redirect, 13773198)) {
            return ((Integer) PatchProxy.accessDispatch(args, this, redirect, 13773198)).intValue();
        }
        int read = super.read(buffer, offset, length);
        // A return of -1 means end of stream: nothing is added and onStreamEnd fires once for each
        // such read. A return of 0 still calls onBytesRead with the unchanged total. For example,
        // reads of 100 and then 50 bytes call onBytesRead(100) and then onBytesRead(150).
        if (read != -1) {
            long total = this.bytesRead + read;
            this.bytesRead = total;
            onBytesRead(total);
        } else {
            onStreamEnd();
        }
        return read;
    }

    public CountingInputStream(InputStream inputStream) {
        super(inputStream);
        Object[] args = {inputStream};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8909366)) {
            PatchProxy.accessDispatch(args, this, redirect, 8909366);
        }
    }

    public abstract void onStreamEnd();

    public abstract void onBytesRead(long totalBytes);
}
