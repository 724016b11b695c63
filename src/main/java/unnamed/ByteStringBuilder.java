package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * A growable run of bytes that carries the name of the encoding its text is in ("UTF-8" unless
 * given).
 */
public class ByteStringBuilder {
    private byte[] bytes;
    private int count;
    private final String encoding;

    public ByteStringBuilder(int capacity) {
        this(capacity, "UTF-8");
    }

    public ByteStringBuilder(int capacity, String encoding) {
        this.bytes = new byte[Math.max(capacity, 16)];
        this.encoding = encoding;
    }

    public String getEncoding() {
        return encoding;
    }

    public int length() {
        return count;
    }

    /** The byte at index as an unsigned value, 0 to 255. */
    public int byteAt(int index) {
        if (index < 0 || index >= count) {
            throw new IndexOutOfBoundsException("index " + index + ", length " + count);
        }
        return bytes[index] & 0xff;
    }

    public ByteStringBuilder appendByte(byte b) {
        ensureCapacity(count + 1);
        bytes[count++] = b;
        return this;
    }

    public ByteStringBuilder appendBytes(byte[] b) {
        return appendRange(b, 0, b.length);
    }

    public ByteStringBuilder appendRange(byte[] b, int offset, int length) {
        ensureCapacity(count + length);
        System.arraycopy(b, offset, bytes, count, length);
        count += length;
        return this;
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(bytes, count);
    }

    @Override
    public String toString() {
        try {
            return new String(bytes, 0, count, encoding);
        } catch (UnsupportedEncodingException e) {
            return new String(bytes, 0, count);
        }
    }

    private void ensureCapacity(int needed) {
        if (needed > bytes.length) {
            bytes = Arrays.copyOf(bytes, Math.max(needed, bytes.length * 2));
        }
    }
}
