package com.meituan.android.recce.host.binary;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Packs values for the Recce host in the layout that {@link BinReader} reads back.
 */
public class BinWriter {

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    private BinWriter putInt(int value) {
        byte[] bytes = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array();
        out.write(bytes, 0, bytes.length);
        return this;
    }

    public BinWriter putString(String value) {
        byte[] bytes = (value == null ? "" : value).getBytes(StandardCharsets.UTF_8);
        putInt(bytes.length);
        out.write(bytes, 0, bytes.length);
        return this;
    }

    public byte[] asBytes() {
        return out.toByteArray();
    }
}
