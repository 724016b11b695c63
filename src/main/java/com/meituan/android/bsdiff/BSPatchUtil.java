package com.meituan.android.bsdiff;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

/** Applies a bsdiff patch (the BSDIFF40 format: a header, then bzip2'd control, diff and extra blocks). */
public final class BSPatchUtil {
    private static final int HEADER_SIZE = 32;

    private BSPatchUtil() {
    }

    /** Writes into target the file that patch makes of source. */
    public static void a(File source, File target, File patch) throws IOException {
        byte[] old = Files.readAllBytes(source.toPath());
        byte[] p = Files.readAllBytes(patch.toPath());
        if (p.length < HEADER_SIZE || !"BSDIFF40".equals(new String(p, 0, 8, "US-ASCII"))) {
            throw new IOException("not a bsdiff patch");
        }
        long ctrlLen = offtin(p, 8);
        long diffLen = offtin(p, 16);
        long newSize = offtin(p, 24);
        if (ctrlLen < 0 || diffLen < 0 || newSize < 0 || newSize > Integer.MAX_VALUE
                || HEADER_SIZE + ctrlLen + diffLen > p.length) {
            throw new IOException("corrupt patch");
        }
        int ctrlStart = HEADER_SIZE;
        int diffStart = (int) (ctrlStart + ctrlLen);
        int extraStart = (int) (diffStart + diffLen);
        byte[] out = new byte[(int) newSize];
        try (DataInputStream ctrl = new DataInputStream(block(p, ctrlStart, (int) ctrlLen));
             InputStream diff = block(p, diffStart, (int) diffLen);
             InputStream extra = block(p, extraStart, p.length - extraStart)) {
            int newPos = 0;
            long oldPos = 0;
            byte[] triple = new byte[24];
            while (newPos < newSize) {
                ctrl.readFully(triple);
                long add = offtin(triple, 0);
                long copy = offtin(triple, 8);
                long seek = offtin(triple, 16);
                if (add < 0 || copy < 0 || newPos + add + copy > newSize) {
                    throw new IOException("corrupt patch");
                }
                readFully(diff, out, newPos, (int) add);
                for (int i = 0; i < add; i++) {
                    long o = oldPos + i;
                    if (o >= 0 && o < old.length) {
                        out[newPos + i] += old[(int) o];
                    }
                }
                newPos += add;
                oldPos += add;
                readFully(extra, out, newPos, (int) copy);
                newPos += copy;
                oldPos += seek;
            }
        }
        try (OutputStream os = new FileOutputStream(target)) {
            os.write(out);
        }
    }

    private static InputStream block(byte[] data, int start, int len) throws IOException {
        return new BZip2CompressorInputStream(new ByteArrayInputStream(data, start, len));
    }

    private static void readFully(InputStream in, byte[] buf, int off, int len) throws IOException {
        while (len > 0) {
            int n = in.read(buf, off, len);
            if (n < 0) {
                throw new IOException("corrupt patch");
            }
            off += n;
            len -= n;
        }
    }

    /** bsdiff's signed 64-bit number: 8 bytes little-endian, the top bit as the sign. */
    private static long offtin(byte[] buf, int off) {
        long y = buf[off + 7] & 0x7f;
        for (int i = 6; i >= 0; i--) {
            y = (y << 8) | (buf[off + i] & 0xff);
        }
        return (buf[off + 7] & 0x80) != 0 ? -y : y;
    }
}
