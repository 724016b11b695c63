/*
 * Declares a closeable byte source: read takes a sink and a byte count and returns a long.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

public interface ByteStreamSource extends Closeable {
    long read(com.meizu.cloud.pushsdk.c.g.a sink, long byteCount) throws IOException;

    @Override // java.io.Closeable, java.lang.AutoCloseable
    void close() throws IOException;
}
