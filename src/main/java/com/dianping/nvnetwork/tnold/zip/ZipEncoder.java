/*
 * Compresses a byte array for a cmid with a finish flag, and creates block info for a new stream.
 */
package com.dianping.nvnetwork.tnold.zip;

public interface ZipEncoder {
    byte[] compress(int cmid, boolean finish, byte[] source) throws Exception;

    ZipBlockInfo createStream();
}
