/*
 * Data source behind the proxy cache that can be read, sized, seeked and closed; read takes the
 * buffer, then a timeout, then the length.
 */
package com.meituan.android.mtplayer.video.proxy;

public interface ProxyCacheSource {
    int read(byte[] buffer, int timeout, int len) throws ProxyCacheException;

    long length() throws IOExceptionWrapper;

    void seek(long intPosition) throws IOExceptionWrapper;

    void close();
}
