/*
 * Lets a reader keep going into a supplied byte array after the wrapped stream reports end of
 * input. position tracks how far into the array reading has reached, and markPosition saves it so
 * mark and reset can rewind the wrapped stream and the array together. Single-byte and bulk reads
 * both try the wrapped stream first and fall back to readBuffered only when it returns -1.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

// Reads from the wrapped stream and, once it is exhausted, from the given byte array.
public class FallbackInputStream extends FilterInputStream {
    public static ChangeQuickRedirect changeQuickRedirect;
    public byte[] buffer;
    /**
     * Array position saved by mark and restored by reset.
     */
    public int markPosition;
    /**
     * Index of the next array byte to hand out, from 0 up to buffer.length.
     */
    public int position;

    public FallbackInputStream(InputStream inputStream, byte[] fallback) {
        super(inputStream);
        Object[] args = {inputStream, fallback};
        ChangeQuickRedirect redirect = FallbackInputStream.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5922977)) {
            PatchProxy.accessDispatch(args, this, redirect, 5922977);
            return;
        }
        // These checks run only after super(inputStream), because the superclass constructor call
        // must come first.
        Objects.requireNonNull(inputStream);
        Objects.requireNonNull(fallback);
        this.buffer = fallback;
    }

    private int readBuffered() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = FallbackInputStream.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6482274)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, 6482274);
        }
        int i = this.position;
        byte[] bytes = this.buffer;
        if (i >= bytes.length) {
            return -1;
        }
        this.position = i + 1;
        // Masking with 255 maps a signed byte to 0..255, so a stored 0xFF comes back as 255 and is
        // never mistaken for the -1 end marker.
        return bytes[i] & 255;
    }

    @Override
    public void mark(int i) {
        Object[] args = {new Integer(i)};
        ChangeQuickRedirect redirect = FallbackInputStream.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7518196)) {
            PatchProxy.accessDispatch(args, this, redirect, 7518196);
            return;
        }
        // The mark is recorded only when the wrapped stream supports marking; otherwise the call
        // does nothing and a later reset throws.
        if (this.in.markSupported()) {
            super.mark(i);
            this.markPosition = this.position;
        }
    }

    @Override
    public int read() throws IOException {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = FallbackInputStream.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3433549)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, 3433549);
        }
        // The wrapped stream is asked again on every call, even after it has already returned -1.
        int read = this.in.read();
        return read != -1 ? read : readBuffered();
    }

    @Override
    public void reset() throws IOException {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = FallbackInputStream.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5814291)) {
            PatchProxy.accessDispatch(args, this, redirect, 5814291);
            return;
        }
        if (this.in.markSupported()) {
            this.in.reset();
            this.position = this.markPosition;
            return;
        }
        throw new IOException("mark is not supported");
    }

    @Override
    public int read(byte[] bytes) throws IOException {
        Object[] args = {bytes};
        ChangeQuickRedirect redirect = FallbackInputStream.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10786065)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, 10786065);
        }
        return read(bytes, 0, bytes.length);
    }

    @Override
    public int read(byte[] bytes, int offset, int length) throws IOException {
        Object[] args = {bytes, new Integer(offset), new Integer(length)};
        ChangeQuickRedirect redirect = FallbackInputStream.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1892424)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, 1892424);
        }
        // When the wrapped stream returns any count, even a short one, that call returns only
        // wrapped bytes; array bytes are never mixed into the same call.
        int read = this.in.read(bytes, offset, length);
        if (read != -1) {
            return read;
        }
        // A zero-length request returns 0 rather than -1.
        if (length == 0) {
            return 0;
        }
        // Example: with a 3-byte array, 0 bytes used and length 5, the loop copies 3 bytes,
        // readBuffered then returns -1, and 3 is returned; the next call finds the array used up
        // and returns -1.
        int count = 0;
        while (count < length) {
            int readBuffered = readBuffered();
            if (readBuffered == -1) {
                break;
            }
            bytes[offset + count] = (byte) readBuffered;
            count++;
        }
        if (count > 0) {
            return count;
        }
        return -1;
    }
}
