package com.sankuai.meituan.tte;

/** A key of the cipher kit: its raw bytes, which only the holder reads (a()). */
public final class e {

    private final byte[] key;

    public e(byte[] key) {
        this.key = key == null ? new byte[0] : key.clone();
    }

    public byte[] a() {
        return key.clone();
    }
}
