/*
 * Wraps an input stream and counts the bytes read or skipped through it in position, keeping the
 * furthest position ever reached in maxPosition. After mark(n), the remaining budget in limit caps
 * read, skip and available to n bytes in total, and each read or skip lowers it. reset() moves
 * position back to where mark was called and lifts the cap. maxPosition is never lowered.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ByteCountingInputStream extends FilterInputStream {
    /**
     * Integer.MIN_VALUE means no cap is active; any other value is the number of bytes still
     * allowed since the last mark.
     */
    private int limit = Integer.MIN_VALUE;
    private int markPosition;
    private int maxPosition;
    private int position;

    static {
        com.meituan.android.paladin.a.c(-6131776921262024842L);
    }

    public ByteCountingInputStream(InputStream inputStream) {
        super(inputStream);
    }

    /**
     * Subtracts the bytes just consumed from an active cap. A count of -1 (end of stream) leaves
     * the cap as it is. Example: limit 10, a read returning 4 leaves 6.
     */
    private void consumeLimit(long j) {
        int i = this.limit;
        if (i != Integer.MIN_VALUE && j != -1) {
            this.limit = (int) (((long) i) - j);
        }
    }

    /**
     * Turns a requested byte count into an allowed one: -1 when the cap is used up, otherwise
     * min(request, limit). Example: limit 6, request 8 gives 6; limit 0 gives -1, so callers
     * report end of stream without touching the wrapped stream.
     */
    private long clampToLimit(long j) {
        int i = this.limit;
        if (i == 0) {
            return -1;
        }
        if (i == Integer.MIN_VALUE || j <= ((long) i)) {
            return j;
        }
        return (long) i;
    }

    /**
     * Because reset never lowers this value, it reports the deepest offset read, even after
     * rewinding.
     */
    public int getMaxPosition() {
        return this.maxPosition;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public int available() throws IOException {
        int i = this.limit;
        if (i == Integer.MIN_VALUE) {
            return super.available();
        }
        return Math.min(i, super.available());
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public void mark(int i) {
        super.mark(i);
        this.limit = i;
        this.markPosition = this.position;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public int read() throws IOException {
        if (clampToLimit(1) == -1) {
            return -1;
        }
        int read = super.read();
        // A single-byte read advances the position by one byte, not by the byte's value
        int i = this.position + (read == -1 ? 0 : 1);
        this.position = i;
        this.maxPosition = Math.max(i, this.maxPosition);
        consumeLimit(1);
        return read;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public void reset() throws IOException {
        super.reset();
        // position is restored and the cap is cleared, but maxPosition keeps the furthest point
        // reached before the rewind.
        this.limit = Integer.MIN_VALUE;
        this.position = this.markPosition;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public long skip(long j) throws IOException {
        long clampToLimit = clampToLimit(j);
        if (clampToLimit == -1) {
            return -1;
        }
        long skip = super.skip(clampToLimit);
        int i = (int) (((long) this.position) + skip);
        this.position = i;
        this.maxPosition = Math.max(i, this.maxPosition);
        consumeLimit(skip);
        return skip;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public int read(byte[] bArr, int i, int i2) throws IOException {
        // With a used-up cap this returns -1 even for a zero-length request.
        int clampToLimit = (int) clampToLimit((long) i2);
        if (clampToLimit == -1) {
            return -1;
        }
        int read = super.read(bArr, i, clampToLimit);
        this.position += read == -1 ? 0 : read;
        this.maxPosition = Math.max(this.position, this.maxPosition);
        consumeLimit((long) read);
        return read;
    }
}
