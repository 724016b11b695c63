package com.google.flatbuffers;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for FlatBuffers' Utf8 decoder under the shrunk name the app's table readers use ({@code a.d()} is
 * the default decoder, {@code a(buffer, offset, length)} decodes); the JDK's UTF-8 charset does the work.
 */
public class a {
    private static final a DEFAULT = new a();

    public static a d() {
        return DEFAULT;
    }

    public String a(ByteBuffer bb, int offset, int length) {
        byte[] bytes = new byte[length];
        ByteBuffer dup = bb.duplicate();
        dup.position(offset);
        dup.get(bytes, 0, length);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
