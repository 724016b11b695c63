package com.dianping.jscore.model;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Reads the archive that Picasso scripts hand to native code. Each value starts with a one-byte
 * tag: 'N' null, 'T'/'F' boolean, 'D' number (a double), 'S' string (unsigned 16-bit byte
 * length, then UTF-8), 'A' array (unsigned 16-bit count, then the elements) and 'O' object (then
 * members, each 'M' with the low 16 bits of the member name's hash and a value, closed by 'Z').
 */
public class Unarchived {

    public static final byte NULL = 'N';
    public static final byte TRUE = 'T';
    public static final byte FALSE = 'F';
    public static final byte NUMBER = 'D';
    public static final byte STRING = 'S';
    public static final byte ARRAY = 'A';
    public static final byte OBJECT = 'O';
    public static final byte MEMBER = 'M';
    public static final byte END = 'Z';

    private final byte[] data;
    private int pos;

    public Unarchived(byte[] data) {
        this(data, 0);
    }

    public Unarchived(byte[] data, int offset) {
        this.data = data == null ? new byte[0] : data;
        this.pos = offset;
    }

    private int u8() throws ArchiveException {
        if (pos >= data.length) {
            throw new ArchiveException("unexpected end of archive");
        }
        return data[pos++] & 0xff;
    }

    private int u16() throws ArchiveException {
        return (u8() << 8) | u8();
    }

    /** The tag of the next value, not consumed; 0 at the end of the data. */
    public byte peek() {
        return pos < data.length ? data[pos] : 0;
    }

    /**
     * The hash of the next member of the current object, or 0 when it ends. The object's opening
     * 'O' is taken first when it is still there.
     */
    public int readMemberHash16() throws ArchiveException {
        if (pos >= data.length) {
            return 0;
        }
        int t = u8();
        if (t == OBJECT) {
            if (pos >= data.length) {
                return 0;
            }
            t = u8();
        }
        if (t == END) {
            return 0;
        }
        if (t != MEMBER) {
            throw new ArchiveException("member expected, got tag " + t);
        }
        return u16();
    }

    public boolean readBoolean() throws ArchiveException {
        int t = u8();
        switch (t) {
            case TRUE:
                return true;
            case FALSE:
            case NULL:
                return false;
            case NUMBER:
                return rawDouble() != 0;
            default:
                throw new ArchiveException("boolean expected, got tag " + t);
        }
    }

    private double rawDouble() throws ArchiveException {
        if (pos + 8 > data.length) {
            throw new ArchiveException("unexpected end of archive");
        }
        try {
            double d = new DataInputStream(new ByteArrayInputStream(data, pos, 8)).readDouble();
            pos += 8;
            return d;
        } catch (IOException e) {
            throw new ArchiveException(e.getMessage());
        }
    }

    public double readDouble() throws ArchiveException {
        int t = u8();
        if (t == NUMBER) {
            return rawDouble();
        }
        if (t == NULL) {
            return 0;
        }
        throw new ArchiveException("number expected, got tag " + t);
    }

    public String readString() throws ArchiveException {
        int t = u8();
        if (t == NULL) {
            return null;
        }
        if (t != STRING) {
            throw new ArchiveException("string expected, got tag " + t);
        }
        int length = u16();
        if (pos + length > data.length) {
            throw new ArchiveException("unexpected end of archive");
        }
        String s = new String(data, pos, length, StandardCharsets.UTF_8);
        pos += length;
        return s;
    }

    /** The element count of an array, or -1 for null. */
    private int arrayLength() throws ArchiveException {
        int t = u8();
        if (t == NULL) {
            return -1;
        }
        if (t != ARRAY) {
            throw new ArchiveException("array expected, got tag " + t);
        }
        return u16();
    }

    public double[] readDoubleArray() throws ArchiveException {
        int n = arrayLength();
        if (n < 0) {
            return null;
        }
        double[] result = new double[n];
        for (int i = 0; i < n; i++) {
            result[i] = readDouble();
        }
        return result;
    }

    public boolean[] readBoolArray() throws ArchiveException {
        int n = arrayLength();
        if (n < 0) {
            return null;
        }
        boolean[] result = new boolean[n];
        for (int i = 0; i < n; i++) {
            result[i] = readBoolean();
        }
        return result;
    }

    public String[] readStringArray() throws ArchiveException {
        int n = arrayLength();
        if (n < 0) {
            return null;
        }
        String[] result = new String[n];
        for (int i = 0; i < n; i++) {
            result[i] = readString();
        }
        return result;
    }

    /** An object made by the factory and filled by its own decode; null for a null value. */
    public <T> T readObject(DecodingFactory<T> factory) throws ArchiveException {
        if (peek() == NULL) {
            pos++;
            return null;
        }
        if (peek() != OBJECT) {
            throw new ArchiveException("object expected, got tag " + peek());
        }
        T object = factory.createInstance();
        if (object instanceof Decoding) {
            ((Decoding) object).decode(this);
        } else {
            skipAny();
        }
        return object;
    }

    public <T> T[] readArray(DecodingFactory<T> factory) throws ArchiveException {
        int n = arrayLength();
        if (n < 0) {
            return null;
        }
        T[] result = factory.createArray(n);
        for (int i = 0; i < n; i++) {
            result[i] = readObject(factory);
        }
        return result;
    }

    /** Skips one value of any type, arrays and objects included. */
    public void skipAny() throws ArchiveException {
        int t = u8();
        switch (t) {
            case NULL:
            case TRUE:
            case FALSE:
                return;
            case NUMBER:
                pos += 8;
                return;
            case STRING:
                pos += u16();
                return;
            case ARRAY: {
                int n = u16();
                for (int i = 0; i < n; i++) {
                    skipAny();
                }
                return;
            }
            case OBJECT:
                while (true) {
                    int m = u8();
                    if (m == END) {
                        return;
                    }
                    if (m != MEMBER) {
                        throw new ArchiveException("member expected, got tag " + m);
                    }
                    u16();
                    skipAny();
                }
            default:
                throw new ArchiveException("unknown tag " + t);
        }
    }
}
