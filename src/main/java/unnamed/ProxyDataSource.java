/*
 * Contract for a keyed byte store that is written with writeBuffer, which takes no position, and
 * read at a given position with readAt. complete, close and isValid describe its lifecycle.
 */
package unnamed;

import com.meituan.android.mtplayer.video.proxy.IOExceptionWrapper;

public interface ProxyDataSource {

    void writeBuffer(byte[] buffer, int size) throws IOExceptionWrapper;

    long available() throws IOExceptionWrapper;

    int readAt(byte[] buffer, long position, int size) throws IOExceptionWrapper;

    void complete() throws IOExceptionWrapper;

    void close() throws IOExceptionWrapper;

    boolean isValid();

    String getKey();

}
