package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * Rebuilds a new file from an old file read at random and a bsdiff patch stream in the
 * "ENDSLEY/BSDIFF43" layout: after the new size, each control entry gives a length of bytes to add
 * to the old file's bytes, a length of bytes to copy from the patch, and how far to move in the
 * old file. Malformed patches fail with an IOException.
 */
public final class RandomAccessStreams {
    private static final String SIGNATURE = "ENDSLEY/BSDIFF43";
    private static final int BUFFER_SIZE = 16 * 1024;

    private RandomAccessStreams() {
    }

    public static void copy(RandomAccessFile oldData, OutputStream newData, InputStream patchData)
            throws IOException {
        byte[] signature = new byte[SIGNATURE.length()];
        readFully(patchData, signature, 0, signature.length);
        if (!SIGNATURE.equals(new String(signature, "US-ASCII"))) {
            throw new IOException("bad patch signature");
        }
        long newSize = readBsdiffLong(patchData);
        if (newSize < 0 || newSize > Integer.MAX_VALUE) {
            throw new IOException("bad new file size " + newSize);
        }
        long oldSize = oldData.length();
        byte[] oldBuffer = new byte[BUFFER_SIZE];
        byte[] patchBuffer = new byte[BUFFER_SIZE];
        long oldPosition = 0;
        long newPosition = 0;
        while (newPosition < newSize) {
            long diffLength = readBsdiffLong(patchData);
            long copyLength = readBsdiffLong(patchData);
            long oldOffset = readBsdiffLong(patchData);
            if (diffLength < 0 || copyLength < 0 || newPosition + diffLength + copyLength > newSize
                    || oldPosition + diffLength > oldSize) {
                throw new IOException("bad patch control entry");
            }
            // The diff segment: each new byte is the old byte plus the patch byte.
            oldData.seek(oldPosition);
            long left = diffLength;
            while (left > 0) {
                int n = (int) Math.min(left, BUFFER_SIZE);
                oldData.readFully(oldBuffer, 0, n);
                readFully(patchData, patchBuffer, 0, n);
                for (int i = 0; i < n; i++) {
                    patchBuffer[i] = (byte) (patchBuffer[i] + oldBuffer[i]);
                }
                newData.write(patchBuffer, 0, n);
                left -= n;
            }
            // The copy segment: bytes taken from the patch as they are.
            left = copyLength;
            while (left > 0) {
                int n = (int) Math.min(left, BUFFER_SIZE);
                readFully(patchData, patchBuffer, 0, n);
                newData.write(patchBuffer, 0, n);
                left -= n;
            }
            newPosition += diffLength + copyLength;
            oldPosition += diffLength + oldOffset;
            if (oldPosition < 0 || oldPosition > oldSize) {
                throw new IOException("patch moves outside the old file");
            }
        }
        newData.flush();
    }

    /** An 8-byte little-endian magnitude whose top bit is the sign. */
    private static long readBsdiffLong(InputStream in) throws IOException {
        byte[] b = new byte[8];
        readFully(in, b, 0, 8);
        long value = 0;
        for (int i = 7; i >= 0; i--) {
            value = (value << 8) | (b[i] & 0xff);
        }
        boolean negative = (value & Long.MIN_VALUE) != 0;
        value &= Long.MAX_VALUE;
        if (negative) {
            if (value == 0) {
                throw new IOException("negative zero in patch");
            }
            value = -value;
        }
        return value;
    }

    private static void readFully(InputStream in, byte[] buffer, int offset, int length) throws IOException {
        while (length > 0) {
            int n = in.read(buffer, offset, length);
            if (n < 0) {
                throw new EOFException("patch ended early");
            }
            offset += n;
            length -= n;
        }
    }
}
