/*
 * Adds three ways to read a response body: as an InputStream, as text, or as a byte array.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public interface ResponseBody3 extends ByteStreamSource {
    /**
     * 打开 stream
     */
    InputStream openStream();

    /**
     * 读取文本
     */
    String readText() throws IOException;

    /**
     * 读取字节块
     */
    byte[] readBytes() throws IOException;
}
