package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Reads the next part of a stream that several part uploads share, in call order.
 */
public final class StreamReader {
    private StreamReader() {
    }

    /**
     * The next count bytes of the stream, or fewer when it ends first.
     */
    public static byte[] readBytes(InputStream in, int count) throws IOException {
        byte[] buffer = new byte[Math.max(count, 0)];
        int read = 0;
        while (read < buffer.length) {
            int n = in.read(buffer, read, buffer.length - read);
            if (n < 0) {
                break;
            }
            read += n;
        }
        return read == buffer.length ? buffer : Arrays.copyOf(buffer, read);
    }
}
