/*
 * Declares a chainable byte output: each write variant returns a ByteSink so calls can be chained,
 * and transferFrom reads from a ByteStreamSource and returns a long.
 */
package unnamed;

import java.io.IOException;

public interface ByteSink extends BaseSink {
    com.meizu.cloud.pushsdk.c.g.a buffer();

    ByteSink write(byte[] data) throws IOException;

    ByteSink writeBytes(byte[] data, int offset, int count) throws IOException;

    ByteSink writeLong(long value) throws IOException;

    ByteSink writeMessage(com.meizu.cloud.pushsdk.c.g.e message) throws IOException;

    ByteSink writeUtf8(String text) throws IOException;

    long transferFrom(ByteStreamSource source) throws IOException;
}
