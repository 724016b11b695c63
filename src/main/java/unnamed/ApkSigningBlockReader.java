/*
 * Reads one ID-value entry out of an APK's signing block and returns its bytes, or those bytes
 * decoded as a UTF-8 string. readPayload opens the file and has SigningBlockParser find the block
 * and split it into a map keyed by integer ID. It then copies out the buffer for the requested ID.
 * A missing block, an I/O error or an absent ID all give null instead of an exception.
 */
package unnamed;

import com.meituan.android.walle.SignatureNotFoundException;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Map;

public final class ApkSigningBlockReader {

    public static byte[] readPayload(File apk, int eigenValue) {
        Map<Integer, ByteBuffer> rawPairs = readSigningBlockMap(apk);
        if (rawPairs == null) {
            return null;
        }
        final ByteBuffer byteBuffer = rawPairs.get(eigenValue);
        if (byteBuffer == null) {
            return null;
        }
        return toByteArray(byteBuffer);
    }

    /**
     * SignatureNotFoundException and IOException both become null, so callers see a single
     * "absent" result. The finally block closes the channel and then the file, and swallows close
     * errors so they cannot replace the returned value.
     */
    private static Map<Integer, ByteBuffer> readSigningBlockMap(File apk) {
        RandomAccessFile raf = null;
        FileChannel channel = null;
        try {
            raf = new RandomAccessFile(apk, "r");
            channel = raf.getChannel();
            return SigningBlockParser.parseIdValues(SigningBlockParser.findSigningBlock(channel).getFirst());
        } catch (SignatureNotFoundException e) {
            return null;
        } catch (IOException e) {
            return null;
        } finally {
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException e) {
                    // ignore close failure
                }
            }
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    // ignore close failure
                }
            }
        }
    }

    /**
     * Needs a buffer with an accessible backing array, since array() throws otherwise. It copies
     * only position through limit, shifted by arrayOffset for slices: with arrayOffset 8, position
     * 2 and limit 10, indexes 10 to 17 are copied.
     */
    private static byte[] toByteArray(ByteBuffer byteBuffer) {
        byte[] buffer = byteBuffer.array();
        int arrayOffset = byteBuffer.arrayOffset();
        return Arrays.copyOfRange(buffer, arrayOffset + byteBuffer.position(), arrayOffset + byteBuffer.limit());
    }

    /**
     * UTF-8 is a charset every Java platform must support, so the catch branch is not expected to
     * run.
     */
    public static String readPayloadAsString(File apk, int eigenValue) {
        byte[] bytes = readPayload(apk, eigenValue);
        if (null == bytes) {
            return null;
        }

        try {
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }
}
