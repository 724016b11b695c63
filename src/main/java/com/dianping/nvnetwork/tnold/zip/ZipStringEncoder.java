/*
 * Decompresses bytes for a cmid into a string, and creates block info for a new string stream.
 */
package com.dianping.nvnetwork.tnold.zip;

public interface ZipStringEncoder {
    String decompressToString(int cmid, boolean finish, byte[] source) throws Exception;

    ZipBlockInfo createStringStream();
}
