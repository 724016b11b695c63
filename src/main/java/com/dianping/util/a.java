package com.dianping.util;

import com.dianping.monitor.impl.ByteArrayPool;

/**
 * The byte array pool (obfuscated name kept as its callers use it): a(len) hands out a buffer of
 * at least len bytes, b(buf) takes one back.
 */
public class a extends ByteArrayPool {

    public a(int sizeLimit) {
        super(sizeLimit);
    }

    public byte[] a(int len) {
        return getBuffer(len);
    }

    public void b(byte[] buf) {
        returnBuffer(buf);
    }
}
