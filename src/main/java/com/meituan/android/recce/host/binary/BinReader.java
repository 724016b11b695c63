package com.meituan.android.recce.host.binary;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Reads the values that the Recce host packs one after another into a byte array (little endian):
 * a bool is one byte, a string or a vector is an int count followed by its UTF-8 bytes or its items.
 * Each get moves past the value it reads, so the props read their fields in the order they were written.
 */
public class BinReader {

    private final ByteBuffer buffer;

    public BinReader(byte[] bytes) {
        this.buffer = ByteBuffer.wrap(bytes == null ? new byte[0] : bytes).order(ByteOrder.LITTLE_ENDIAN);
    }

    public boolean getBool() {
        return buffer.get() != 0;
    }

    public byte getByte() {
        return buffer.get();
    }

    public int getInt() {
        return buffer.getInt();
    }

    public float getFloat() {
        return buffer.getFloat();
    }

    public String getString() {
        int length = buffer.getInt();
        byte[] bytes = new byte[length];
        buffer.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public double[] getVecDouble() {
        int count = buffer.getInt();
        double[] values = new double[count];
        for (int i = 0; i < count; i++) {
            values[i] = buffer.getDouble();
        }
        return values;
    }
}
