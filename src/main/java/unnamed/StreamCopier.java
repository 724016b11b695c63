package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a stream into another and closes both, so the reader of a pipe sees the end of the data.
 */
public class StreamCopier {

    /** Copies all of in to out and closes both; a failed read or write ends the copy early. */
    public static void copy(InputStream in, OutputStream out) {
        if (in == null || out == null) {
            return;
        }
        byte[] buffer = new byte[8192];
        try {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
        } catch (IOException e) {
            // The reader gets what was copied so far, then the end of the stream.
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
            try {
                out.close();
            } catch (IOException ignored) {
            }
        }
    }
}
