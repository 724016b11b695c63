package unnamed;

import java.io.InputStream;
import java.util.Arrays;

/**
 * The bytes of a download received so far, kept in one growing array. Read as a stream it gives
 * the bytes not yet read and -1 once it has caught up with what was received, so a scanner can
 * read again after the next add. getData, getOffset and getLength tell where the last added chunk
 * lies in the array.
 */
public class ChunkBuffer extends InputStream {
    private byte[] data = new byte[16 * 1024];
    private int count;
    private int readPosition;
    private int lastOffset;
    private int lastLength;

    /** Appends the slice's bytes; a null slice or one without data adds nothing. */
    public synchronized void add(ByteSlice slice) {
        if (slice == null || slice.getData() == null || slice.getSize() <= 0) {
            lastOffset = count;
            lastLength = 0;
            return;
        }
        int size = slice.getSize();
        if (count + size > data.length) {
            data = Arrays.copyOf(data, Math.max(data.length * 2, count + size));
        }
        System.arraycopy(slice.getData(), 0, data, count, size);
        lastOffset = count;
        lastLength = size;
        count += size;
    }

    public synchronized byte[] getData() {
        return data;
    }

    public synchronized int getOffset() {
        return lastOffset;
    }

    public synchronized int getLength() {
        return lastLength;
    }

    @Override
    public synchronized int read() {
        if (readPosition >= count) {
            return -1;
        }
        return data[readPosition++] & 0xFF;
    }

    @Override
    public synchronized int read(byte[] buffer, int offset, int length) {
        if (readPosition >= count) {
            return -1;
        }
        int n = Math.min(length, count - readPosition);
        System.arraycopy(data, readPosition, buffer, offset, n);
        readPosition += n;
        return n;
    }

    @Override
    public synchronized int available() {
        return count - readPosition;
    }
}
