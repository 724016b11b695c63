/*
 * Random-access media byte source: readAt reads bytes at a position into a buffer, and getSize
 * gives the total length.
 */
package com.dianping.videoview.player.misc;

import java.io.IOException;

public interface IMediaDataSource {
    void close() throws IOException;

    long getSize() throws IOException;

    int readAt(long position, byte[] buffer, int offset, int size) throws IOException;
}
