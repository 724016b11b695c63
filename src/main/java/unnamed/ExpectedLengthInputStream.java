/*
 * Wraps an input stream so that reaching end of stream before a stated number of bytes raises an
 * IOException instead of a quiet -1. Every read path passes its result through countBytes, which
 * keeps the running total.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ExpectedLengthInputStream extends FilterInputStream {
    static {
        com.meituan.android.paladin.a.c(6997684718403460727L);
    }

    private final long expectedLength;
    private int bytesRead;

    public static InputStream wrap(InputStream inputStream, long expectedLength) {
        return new ExpectedLengthInputStream(inputStream, expectedLength);
    }

    ExpectedLengthInputStream(InputStream in, long expectedLength) {
        super(in);
        this.expectedLength = expectedLength;
    }

    /**
     * Adds a non-negative count to the total; on -1 it throws if bytes remain, e.g. expected 100
     * but the stream ended at 80, and otherwise passes -1 through.
     */
    private int countBytes(int read) throws IOException {
        if (read >= 0) {
            bytesRead += read;
        } else if (expectedLength - bytesRead > 0) {
            throw new IOException(
                "Failed to read all expected data, expected: " + expectedLength + ", but read: " + bytesRead);
        }
        return read;
    }

    @Override
    public synchronized int available() throws IOException {
        // Reports the larger of the bytes still expected and what the wrapped stream has ready,
        // e.g. 60 for expected 100, read 40, ready 10.
        return (int) Math.max(expectedLength - bytesRead, in.available());
    }

    @Override
    public synchronized int read() throws IOException {
        int result = super.read();
        // A single-byte read counts as 1 and end of stream as -1, so countBytes applies the same
        // rule here.
        countBytes(result >= 0 ? 1 : -1);
        return result;
    }

    @Override
    public int read(byte[] b) throws IOException {
        return read(b, 0, b.length);
    }

    @Override
    public synchronized int read(byte[] bytes, int offset, int read) throws IOException {
        return countBytes(super.read(bytes, offset, read));
    }
}
