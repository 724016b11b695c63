/*
 * Gzip-compresses and decompresses whole byte arrays in memory, copying through a 4096-byte
 * buffer. Both methods close their three streams in a finally block. Each close sits in its own
 * try, so one failing close does not skip the others.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class Compressor {

    /**
     * The shared failures the tunnel's coders throw in place of the cause: compressing a body,
     * decompressing one, and serializing a request.
     */
    public static final Exception compressException = new Exception("compress failed");
    public static final Exception error = new Exception("decompress failed");
    public static final Exception serializeError = new Exception("serialize failed");

    public static byte[] compress(byte[] data) throws IOException {
        ByteArrayInputStream bais = null;
        ByteArrayOutputStream baos = null;
        GZIPOutputStream zout = null;
        try {
            bais = new ByteArrayInputStream(data);
            baos = new ByteArrayOutputStream();
            zout = new GZIPOutputStream(baos);
            byte[] buffer = new byte[4096];
            int bytesRead;
            while ((bytesRead = bais.read(buffer)) != -1) {
                zout.write(buffer, 0, bytesRead);
            }
            // finish writes the gzip trailer into baos. Reading baos before that would give a
            // truncated stream that decompress rejects.
            zout.flush();
            zout.finish();
            return baos.toByteArray();
        } finally {
            // Each close is guarded because a stream whose construction failed is still null here.
            // The exception that close raises is swallowed, so the original exception propagates.
            try {
                bais.close();
            } catch (Exception e) {

            }
            try {
                baos.close();
            } catch (Exception e) {

            }
            try {
                zout.close();
            } catch (Exception e) {

            }
        }
    }

    public static byte[] decompress(byte[] data) throws IOException {
        ByteArrayInputStream bais = null;
        GZIPInputStream zin = null;
        ByteArrayOutputStream baos = null;
        try {
            bais = new ByteArrayInputStream(data);
            // The gzip header is read here, so input that is not gzip throws an IOException before
            // the output buffer exists.
            zin = new GZIPInputStream(bais);
            byte[] buffer = new byte[4096];
            baos = new ByteArrayOutputStream();
            int bytesRead;
            // Each read returns up to 4096 inflated bytes, and -1 at the end of the compressed
            // data.
            while ((bytesRead = zin.read(buffer, 0, 4096)) != -1) {
                baos.write(buffer, 0, bytesRead);
            }
            baos.flush();
            return baos.toByteArray();
        } finally {
            try {
                baos.close();
            } catch (Exception e) {

            }
            try {
                zin.close();
            } catch (Exception e) {

            }
            try {
                bais.close();
            } catch (Exception e) {

            }
        }
    }

}
